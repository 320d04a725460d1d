package com.dornerel.mcommerce.android.views;

import android.content.DialogInterface;

import com.dornerel.mcommerce.android.model.RegisterInfoObject;

/**
 * Second registration page: it is filled from the first page's server response and reports errors
 * through a two-button dialog.
 */
public interface RegistrationSecondPageVew extends RegistrationVew {

    /**
     * Display error
     * @param title error title
     * @param message error message
     * @param yesListener error handler for Ok/Yes for positive button click
     * @param noListener error handler for Yes/Cancel for negative button click
     */
    void displayError(String title, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener);

    /**
     * set values from first page server response like name, last name,phone etc
     */
    void setValuesfromServerResponse(RegisterInfoObject registerInfoObject);

}
