package com.dornerel.mcommerce.android.views;

import com.dornerel.mcommerce.android.interfaces.LoadDataView;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;

/**
 * View contract for the login screen: it supplies the entered credentials and gets one callback
 * per login outcome, with separate ones for brand mismatch and partial registration.
 */
public interface LoginVew extends LoadDataView {
    /**
     * @return username
     */
    String getUserName();

    /**
     * @return user password
     */
    String getPassword();

    /**
     * This method will be called when we get error for username
     *
     * @param str_id - Error string to display
     */
    void showUserNameError(int str_id);

    /**
     * This method will be called when we get error for password
     *
     * @param str_id - Error string to display
     */
    void showPasswordError(int str_id);


    /**
     * This method will be called when the user is logged in successfully
     */
    void onLoginSuccess(SfwyAuthToken loggedUser);

    /**
     * This method will be called when general error ocured
     */
    void GeneralError(NetworkError networkError);


    /*
     * This method will be called when brand mismatch occured
     */
    void onBrandMismatch(NetworkError networkError);


    /*
     * This method will be called when the user is only partially registered
     */
    void onUserPartiallyRegistered(NetworkError networkError);


    /**
     * This method will be called when we start forgot password process
     */
    void onForgotPassword(String identity);


    /**
     * start registration Activity
     */
    void onSignUp();


    /**
     * Takes no arguments, so whatever the update screen needs must come from the view itself.
     */
    void showUpdatePasswordScreen();

    /**
     * Credentials arrive as parameters, so they need not be the values getUserName() and
     * getPassword() return.
     */
    void onSignIn(String username, String password);
}
