/*
 * Holds the five registration fields entered on the first sign-up page, each wrapped in a
 * ModelField created with its field name and a null value. Each field has a plain getter, a setter
 * taking any CharSequence, and a getter for the ModelField itself. Callers can therefore read the
 * value or bind to the field object directly.
 */
package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.model.ModelField;

class FirstPageModel extends RegistrationPageModel {

    protected final static String TAG = "FirstPageModel";

    private ModelField firstName = new ModelField("firstName", null);
    private ModelField lastName = new ModelField("lastName", null);
    private ModelField phoneNum = new ModelField("phoneNum", null);
    private ModelField emailAddress = new ModelField("emailAddress", null);
    private ModelField password = new ModelField("password", null);

    /**
     * Casts the stored value to String. It returns null before any value is set and expects the
     * setter to have been given a String; the other value getters follow the same rule.
     */
    public CharSequence getPassword() {
        return (String) password.getValue();
    }

    public ModelField getPasswordModel() {
        return password;
    }

    public void setPassword(CharSequence password) {
        this.password.setValue(password);
    }

    public String getFirstName() {

        return (String) firstName.getValue();
    }

    public ModelField getFirstNameModel() {
        return firstName;
    }

    public void setFirstName(CharSequence firstName) {

        this.firstName.setValue(firstName);
    }

    public String getLastName() {

        return (String) lastName.getValue();
    }

    public ModelField getLastNameModel() {
        return lastName;
    }

    public void setLastName(CharSequence lastName) {

        this.lastName.setValue(lastName);
    }

    public String getPhoneNum() {

        return (String) phoneNum.getValue();
    }

    public ModelField getPhoneNumModel() {
        return phoneNum;
    }

    public void setPhoneNum(CharSequence phoneNum) {
        this.phoneNum.setValue(phoneNum);
    }

    public String getEmailAddress() {
        return (String) emailAddress.getValue();
    }

    public ModelField getEmailAddressModel() {
        return emailAddress;
    }

    public void setEmailAddress(CharSequence emailAddress) {
        this.emailAddress.setValue(emailAddress);
    }
}
