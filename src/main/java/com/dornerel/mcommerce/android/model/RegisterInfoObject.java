package com.dornerel.mcommerce.android.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the server knows about a zip code for registration: whether the zip exists, its state and
 * cities, and the option lists the later pages offer (customer types, "how did you hear about us"
 * answers and security questions), each a map from the stored key to its display label. Filled by
 * {@link com.dornerel.mcommerce.android.nwhandler.dataparser.RegistrationZipParser}.
 */
public class RegisterInfoObject {

    private boolean zipExists;
    private String zipCode;
    private String state;
    private ArrayList<String> city;
    private HashMap<String, String> customerType;
    private HashMap<String, String> recommendation;
    private HashMap<String, String> securityQuestion;

    public boolean isZipExists() {
        return zipExists;
    }

    public void setZipExists(boolean zipExists) {
        this.zipExists = zipExists;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the cities of the zip code; one entry means the city needs no choosing
     */
    public ArrayList<String> getCity() {
        return city;
    }

    public void setCity(ArrayList<String> city) {
        this.city = city;
    }

    public HashMap<String, String> getCustomerType() {
        return customerType;
    }

    public void setCustomerType(HashMap<String, String> customerType) {
        this.customerType = customerType;
    }

    public HashMap<String, String> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(HashMap<String, String> recommendation) {
        this.recommendation = recommendation;
    }

    public HashMap<String, String> getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(HashMap<String, String> securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
