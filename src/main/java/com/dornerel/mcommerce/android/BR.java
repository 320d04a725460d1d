package com.dornerel.mcommerce.android;

/**
 * Binding-property ids of the app's layouts and bindable classes. The numbers are the ones the
 * generated bindings and the view models already use as literals (setVariable, notifyPropertyChanged,
 * onFieldChange), so each name keeps the id the first-commit code gives it; 0 stands for every
 * property at once. The fourth registration page's two variables, whose ids no first-commit code
 * shows, take the next free ids.
 */
public class BR {
    public static final int _all = 0;
    public static final int address = 41;
    public static final int address1Error = 4;
    public static final int address1ErrorMessage = 91;
    public static final int address2Error = 11;
    public static final int address2ErrorMessage = 88;
    public static final int addressesVisible = 58;
    public static final int addressText = 69;
    public static final int addressType = 68;
    public static final int commPrefError = 15;
    public static final int commPrefErrorText = 70;
    public static final int contactPhoneNumber = 76;
    public static final int contactPhoneNumberError = 35;
    public static final int contactPhoneNumberErrorText = 57;
    public static final int currentYear = 59;
    public static final int currentYearSavings = 6;
    public static final int deliveryAddress = 10;
    public static final int deliveryAddressError = 81;
    public static final int deliveryAddressErrorText = 83;
    public static final int deliveryAddressType = 42;
    public static final int DUGAddress = 73;
    public static final int DUGAddressError = 29;
    public static final int DUGAddressErrorText = 47;
    public static final int DUGEnabled = 31;
    public static final int email = 38;
    public static final int emailError = 87;
    public static final int emailErrorText = 39;
    public static final int firstName = 71;
    public static final int fragment = 95;
    public static final int lifetimeSavings = 84;
    public static final int loading = 21;
    public static final int logInPresenter = 36;
    public static final int registrationFirstPageViewModel = 96;
    public static final int registrationFourthPagePresenter = 97;
    public static final int registrationFourthPageViewModel = 98;
    public static final int registrationPageFirstPresenter = 12;
    public static final int registrationSecondPageViewModel = 37;
    public static final int showAddress1Status = 79;
    public static final int showAddress2Status = 16;
    public static final int showButtonNext = 27;
    public static final int showZipCodeStatus = 89;
    public static final int storePhoneNumber = 48;
    public static final int storePhoneNumberError = 82;
    public static final int storePhoneNumberErrorText = 33;
    public static final int updatePasswordError = 25;
    public static final int updatePasswordErrorText = 19;
    public static final int viewModel = 75;
    public static final int zipCode = 56;
    public static final int zipCodeError = 64;
    public static final int zipCodeErrorMessage = 20;
}
