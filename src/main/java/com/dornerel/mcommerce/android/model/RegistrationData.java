package com.dornerel.mcommerce.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Everything the registration pages collect, handed from page to page as a Parcelable and posted
 * at the end as the registration request. Gson writes the request from the field names:
 * <pre>
 * {"firstName":..,"lastName":..,"email":..,"password":..,"dayPhone":..,"clubCardNumber":..,
 *  "phone":[{"type":"mobile","number":..}],
 *  "addresses":[{"address1":..,"address2":..,"city":..,"state":..,"zipCode":..,
 *                "addressType":{"name":"residential"},"phone":[..]}],
 *  "preferences":{"emailOffers":"Y","stores":[{"storeId":..,"storePreference":"Preferred"}]},
 *  "digitalReceipt":"N","storeId":..,"customerType":"1","city":..,"state":..,"zipCode":..,
 *  "securityQuestion":..,"securityAnswer":..,"howRecommended":..,"terms":"Y"}
 * </pre>
 * Fields left unset are not written. The transient fields are page state only and never sent:
 * the cached zip lookup, the names typed on the delta page, the terms check box and the short
 * registration flag (which picks the endpoint instead).
 */
public class RegistrationData implements Parcelable {

    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String dayPhone;
    private String clubCardNumber;
    private ArrayList<PhoneObject> phone;
    private ArrayList<AddressObject> addresses;
    private JsonObject preferences;
    private String digitalReceipt;
    private String storeId;
    private String customerType;
    private String city;
    private String state;
    private String zipCode;
    private String securityQuestion;
    private String securityAnswer;
    private String howRecommended;
    private String terms;

    private transient boolean termsChecked;
    private transient boolean shortRegistration;
    private transient RegisterInfoObjectCopy infoObject;
    private transient String tempFirstName;
    private transient String tempLastName;

    public RegistrationData() {
    }

    protected RegistrationData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        password = in.readString();
        dayPhone = in.readString();
        clubCardNumber = in.readString();
        phone = in.createTypedArrayList(PhoneObject.CREATOR);
        addresses = in.createTypedArrayList(AddressObject.CREATOR);
        String preferencesJson = in.readString();
        preferences = (preferencesJson == null) ? null
                : new JsonParser().parse(preferencesJson).getAsJsonObject();
        digitalReceipt = in.readString();
        storeId = in.readString();
        customerType = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        securityQuestion = in.readString();
        securityAnswer = in.readString();
        howRecommended = in.readString();
        terms = in.readString();
        termsChecked = in.readByte() != 0;
        shortRegistration = in.readByte() != 0;
        infoObject = in.readParcelable(RegisterInfoObjectCopy.class.getClassLoader());
        tempFirstName = in.readString();
        tempLastName = in.readString();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDayPhone(String dayPhone) {
        this.dayPhone = dayPhone;
    }

    public void setClubCardNumber(String clubCardNumber) {
        this.clubCardNumber = clubCardNumber;
    }

    public ArrayList<PhoneObject> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<PhoneObject> phone) {
        this.phone = phone;
    }

    public void setAddresses(ArrayList<AddressObject> addresses) {
        this.addresses = addresses;
    }

    /**
     * @param preferences communication and store preferences, sent as they are
     */
    public void setPreferences(JsonObject preferences) {
        this.preferences = preferences;
    }

    /**
     * @param digitalReceipt "Y" or "N"
     */
    public void setDigitalReceipt(String digitalReceipt) {
        this.digitalReceipt = digitalReceipt;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return "1" for residential, "2" for business, or null when not chosen yet
     */
    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCity() {
        return city;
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
     * @return the key of the chosen security question
     */
    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    /**
     * @return the key of the chosen "how did you hear about us" answer, or "" for none
     */
    public String getHowRecommended() {
        return howRecommended;
    }

    public void setHowRecommended(String howRecommended) {
        this.howRecommended = howRecommended;
    }

    /**
     * @param terms "Y" when the terms are accepted, otherwise "N"
     */
    public void setTerms(String terms) {
        this.terms = terms;
    }

    public boolean isTermsChecked() {
        return termsChecked;
    }

    public void setTermsChecked(boolean termsChecked) {
        this.termsChecked = termsChecked;
    }

    /**
     * @return true for the short (delta) registration of an existing customer
     */
    public boolean isShortRegistration() {
        return shortRegistration;
    }

    public void setShortRegistration(boolean shortRegistration) {
        this.shortRegistration = shortRegistration;
    }

    /**
     * @return the zip lookup kept from an earlier pass, or null
     */
    public RegisterInfoObjectCopy getInfoObject() {
        return infoObject;
    }

    public void setInfoObject(RegisterInfoObjectCopy infoObject) {
        this.infoObject = infoObject;
    }

    public String getTempFirstName() {
        return tempFirstName;
    }

    public void setTempFirstName(String tempFirstName) {
        this.tempFirstName = tempFirstName;
    }

    public String getTempLastName() {
        return tempLastName;
    }

    public void setTempLastName(String tempLastName) {
        this.tempLastName = tempLastName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(dayPhone);
        dest.writeString(clubCardNumber);
        dest.writeTypedList(phone);
        dest.writeTypedList(addresses);
        dest.writeString(preferences == null ? null : preferences.toString());
        dest.writeString(digitalReceipt);
        dest.writeString(storeId);
        dest.writeString(customerType);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(securityQuestion);
        dest.writeString(securityAnswer);
        dest.writeString(howRecommended);
        dest.writeString(terms);
        dest.writeByte((byte) (termsChecked ? 1 : 0));
        dest.writeByte((byte) (shortRegistration ? 1 : 0));
        dest.writeParcelable(infoObject, flags);
        dest.writeString(tempFirstName);
        dest.writeString(tempLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };
}
