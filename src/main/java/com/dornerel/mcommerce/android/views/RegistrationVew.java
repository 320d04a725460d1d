package com.dornerel.mcommerce.android.views;

import com.dornerel.mcommerce.android.interfaces.LoadDataView;

/**
 * Generic view for all registration screens
 */
public interface RegistrationVew extends LoadDataView {

    /**
     * @return true if input validations successful
     */
    boolean validateForm();

    /**
     * on next page button click
     */
    void onNextButtonClick();


    /**
     * enable or disable button on very click of screen
     */
    void enableOrDisableButton();

    /**
     * Prepare registration object
     */
    void prepareRetRegistrationData();


    /**
     * fetch data from arguments
     */
    void initializeData();


    /**
     * Switch to home fragment screen when back button on action bar is pressed
     */
    void handleAccessibilityForBackFragment();


    /**
     * get email value
     */
    String getEmail();
}
