package com.dornerel.mcommerce.android.views;

import android.content.DialogInterface;

/**
 * Fourth registration page: errors go through a two-button dialog, a banner mismatch arrives as a
 * plain message, and success leads to the home screen.
 */
public interface RegistrationFourthPageVew extends RegistrationVew {

    /**
     * Display error
     * @param title error title
     * @param message error message
     * @param yesListener error handler for Ok/Yes for positive button click
     * @param noListener error handler for Yes/Cancel for negative button click
     */
    void displayError(String title, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener);

    /**
     * @return password
     */
    String getPassword();

    /**
     * on banner mismatch
     * @param message - faulted tag msg
     */
    void onBannerMismatch(String message);

    /**
     * Hide the error summary
     */
    void hideErrorSummary();

    /**
     * on success navigate to home screen
     */
    void navigateToHomeFragment();

}
