package com.dornerel.mcommerce.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The type of an address, written by Gson as {"name":"residential"} or {"name":"business"}. The
 * account's delivery address keeps its type in the same object. Parcelable for the registration
 * pages, and Serializable because the account address that holds one is passed as a Serializable.
 */
public class AddressTypeObject implements Parcelable, Serializable {

    private String name;

    public AddressTypeObject() {
    }

    protected AddressTypeObject(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressTypeObject> CREATOR = new Creator<AddressTypeObject>() {
        @Override
        public AddressTypeObject createFromParcel(Parcel in) {
            return new AddressTypeObject(in);
        }

        @Override
        public AddressTypeObject[] newArray(int size) {
            return new AddressTypeObject[size];
        }
    };
}
