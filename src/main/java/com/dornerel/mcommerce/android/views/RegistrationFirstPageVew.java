package com.dornerel.mcommerce.android.views;

import com.dornerel.mcommerce.android.nwhandler.NetworkError;

/**
 * First registration page: email and phone each have a local validation returning a boolean, a
 * network error callback, and a success callback that lets the page proceed.
 */
public interface RegistrationFirstPageVew extends RegistrationVew {

    /**
     * do local email validations
     */
    boolean doLocalEmailValidations();

    /**
     *
     * @param networkError network error
     */
    void onNWEmailError(NetworkError networkError);

    /**
     * email validations overcome and can proceed to next page
     */
    void emailValidationSuccess();


    /**
     * do local phone validation
     */
    boolean doLocalPhoneValidation();

    /**
     *
     * @param networkError network error
     */
    void onNWPhoneError(NetworkError networkError);

    /**
     * phone validations overcome and can proceed to next page
     */
    void phoneValidationSuccess();
}
