package com.dornerel.mcommerce.android.model.account;

import com.dornerel.mcommerce.android.model.AddressTypeObject;

import java.io.Serializable;

/**
 * A customer's delivery address in the account (UCA) API. Gson maps it by field name, both ways:
 * <pre>
 * {"address1":"1 Main St","address2":"Apt 2","city":"Springfield","state":"CA",
 *  "zipCode":"94105","addressType":{"name":"1"}}
 * </pre>
 * Serializable so the account screen can hand it to the edit screen in a Bundle.
 */
public class Address implements Serializable {

    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipCode;
    private AddressTypeObject addressType;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @return the address type, or null when the server sent none
     */
    public AddressTypeObject getAddressType() {
        return addressType;
    }

    /**
     * Sets the name of the address type, creating the type object when there is none yet.
     *
     * @param addressType the type's name, e.g. "1" or "2"
     */
    public void setAddressTypeString(String addressType) {
        if (this.addressType == null) {
            this.addressType = new AddressTypeObject();
        }
        this.addressType.setName(addressType);
    }
}
