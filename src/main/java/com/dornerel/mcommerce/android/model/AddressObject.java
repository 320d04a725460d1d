/*
 * Holds one address of the registration request and carries it between screens as a Parcelable,
 * where the Parcel constructor reads back exactly what writeToParcel wrote.
 */
package com.dornerel.mcommerce.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An address of the registration request. Gson writes it by field name:
 * {"address1":..,"address2":..,"city":..,"state":..,"zipCode":..,
 * "addressType":{"name":"residential"},"phone":[{"type":..,"number":..}]}.
 */
public class AddressObject implements Parcelable {

    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipCode;
    private AddressTypeObject addressType;
    private ArrayList<PhoneObject> phone;

    public AddressObject() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing the order or
     * adding a field on one side only would shift every later value.
     */
    protected AddressObject(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        // The class loader lets the nested Parcelable be rebuilt, and a null addressType written
        // by writeParcelable comes back as null.
        addressType = in.readParcelable(AddressTypeObject.class.getClassLoader());
        // A null phone list written by writeTypedList comes back as null, not as an empty list.
        phone = in.createTypedArrayList(PhoneObject.CREATOR);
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Keeps the given object itself, so later changes to its name show in this address.
     */
    public void setAddressType(AddressTypeObject addressType) {
        this.addressType = addressType;
    }

    public void setPhone(ArrayList<PhoneObject> phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeParcelable(addressType, flags);
        dest.writeTypedList(phone);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<AddressObject> CREATOR = new Creator<AddressObject>() {
        @Override
        public AddressObject createFromParcel(Parcel in) {
            return new AddressObject(in);
        }

        @Override
        public AddressObject[] newArray(int size) {
            return new AddressObject[size];
        }
    };
}
