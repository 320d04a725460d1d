package com.dornerel.mcommerce.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone entry of the registration request, e.g. {"type":"mobile","number":"5551234567"}. Gson
 * writes it by field name; it is Parcelable so it travels inside {@link RegistrationData} between
 * the registration pages.
 */
public class PhoneObject implements Parcelable {

    private String type;
    private String number;

    public PhoneObject() {
    }

    protected PhoneObject(Parcel in) {
        type = in.readString();
        number = in.readString();
    }

    /**
     * @param type phone type, e.g. "mobile"
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param number the digits of the phone number
     */
    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneObject> CREATOR = new Creator<PhoneObject>() {
        @Override
        public PhoneObject createFromParcel(Parcel in) {
            return new PhoneObject(in);
        }

        @Override
        public PhoneObject[] newArray(int size) {
            return new PhoneObject[size];
        }
    };
}
