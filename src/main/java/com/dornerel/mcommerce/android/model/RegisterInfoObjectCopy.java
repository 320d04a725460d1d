/*
 * Carries a zip code lookup across Android parcels: whether the zip exists, its state and cities,
 * and three maps from stored key to display label. The parcel constructor reads each field in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.dornerel.mcommerce.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Parcelable copy of a {@link RegisterInfoObject}, kept inside {@link RegistrationData} so that
 * the second registration page can restore the zip lookup without asking the server again.
 */
public class RegisterInfoObjectCopy implements Parcelable {

    private boolean zipExists;
    private String zipCode;
    private String state;
    private ArrayList<String> city;
    private HashMap<String, String> customerType;
    private HashMap<String, String> recommendation;
    private HashMap<String, String> securityQuestion;

    public RegisterInfoObjectCopy() {
    }

    @SuppressWarnings("unchecked")
    protected RegisterInfoObjectCopy(Parcel in) {
        // The flag travels as one byte, where 1 stands for true and any other value reads back as
        // false.
        zipExists = in.readByte() != 0;
        zipCode = in.readString();
        state = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        city = in.createStringArrayList();
        // The cast is unchecked because readSerializable only returns Object; it holds as long as
        // writeToParcel writes these maps with writeSerializable, and a null map round-trips as
        // null.
        customerType = (HashMap<String, String>) in.readSerializable();
        recommendation = (HashMap<String, String>) in.readSerializable();
        securityQuestion = (HashMap<String, String>) in.readSerializable();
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

    public ArrayList<String> getCity() {
        return city;
    }

    public void setCity(ArrayList<String> city) {
        this.city = city;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the parcel constructor's read order; a field added or moved
        // on one side only shifts every later read.
        dest.writeByte((byte) (zipExists ? 1 : 0));
        dest.writeString(zipCode);
        dest.writeString(state);
        dest.writeStringList(city);
        dest.writeSerializable(customerType);
        dest.writeSerializable(recommendation);
        dest.writeSerializable(securityQuestion);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public static final Creator<RegisterInfoObjectCopy> CREATOR = new Creator<RegisterInfoObjectCopy>() {
        @Override
        public RegisterInfoObjectCopy createFromParcel(Parcel in) {
            return new RegisterInfoObjectCopy(in);
        }

        @Override
        public RegisterInfoObjectCopy[] newArray(int size) {
            // The array's slots are all null; the framework fills them.
            return new RegisterInfoObjectCopy[size];
        }
    };
}
