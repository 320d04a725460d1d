package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.DataEncryptionUtil;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store and read the log in state and the user's encrypted credentials
 */
public class LoginPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "LoginPreferences";
    /**
     * name of login preferences
     */
    private static final String LOGIN_PREFERENCES = "loginpreferences";
    /**
     * key value that would be used to store logged in flag
     */
    private static final String IS_LOGGED_IN = "isloggedin";
    /**
     * key value that would be used to store the encrypted user id
     */
    private static final String USER_ID = "userid";
    /**
     * key value that would be used to store the encrypted password
     */
    private static final String PASSWORD = "password";
    /**
     * seed of the key that encrypts the user id and password
     */
    private static final String ENCRYPTION_SEED = "loginpreferences";
    /**
     * true once the user has logged in since the app started
     */
    public static boolean is_logged_in_once;
    /**
     * login preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public LoginPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return true if the user is logged in
     */
    public boolean getIsLoggedIn() {
        return settings.getBoolean(IS_LOGGED_IN, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isLoggedIn true if the user is logged in
     */
    public void setIsLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);

        editor.apply();
        // The static flag lives in memory only and is never reset by a log out.
        if (isLoggedIn) {
            is_logged_in_once = true;
        }
    }

    /**
     * @return decrypted user id, "" when none is stored or it cannot be decrypted
     */
    public String getDecryptedUserId() {
        return DataEncryptionUtil.decrypt(ENCRYPTION_SEED, settings.getString(USER_ID, ""));
    }

    /**
     * @return decrypted password, "" when none is stored or it cannot be decrypted
     */
    public String getDecryptedPassword() {
        return DataEncryptionUtil.decrypt(ENCRYPTION_SEED, settings.getString(PASSWORD, ""));
    }

    /**
     * stores the user id encrypted; "" is stored when it cannot be encrypted
     *
     * @param userId the user id (email) in clear
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(USER_ID, encrypt(userId));

        editor.apply();
    }

    /**
     * stores the password encrypted; "" is stored when it cannot be encrypted
     *
     * @param password the password in clear
     */
    public void setPassword(String password) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PASSWORD, encrypt(password));

        editor.apply();
    }

    /**
     * @param clearText value to encrypt with the seed the getters decrypt with
     * @return the encrypted value, "" when it cannot be encrypted
     */
    private String encrypt(String clearText) {
        try {
            return DataEncryptionUtil.encrypt(ENCRYPTION_SEED, clearText);
        } catch (Exception e) {
            LogAdapter.verbose(TAG, "Could not encrypt the credentials: " + e);
            return "";
        }
    }

    /**
     * clear SharedPreferences
     */
    public void clear() {
        // commit writes synchronously, so the file is empty on disk when this returns. The setters
        // use apply, which writes in the background.
        settings.edit().clear().commit();
    }
}
