package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store flags for things done only once
 */
public class OneTimePreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "OneTimePreferences";
    /**
     * name of one time preferences
     */
    private static final String ONE_TIME_PREFERENCES = "onetimepreferences";
    /**
     * key value that would be used to store initial log in flag
     */
    private static final String IS_INITIAL_LOG_IN = "isinitiallogin";
    /**
     * one time preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public OneTimePreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(ONE_TIME_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return true until the initial log in has been handled
     */
    public boolean getIsInitialLogIn() {
        // Returns true until it is set to false, so the first check after install sees true.
        return settings.getBoolean(IS_INITIAL_LOG_IN, true);
    }

    /**
     * whenever updates the flag
     *
     * @param isInitialLogIn true until the initial log in has been handled
     */
    public void setIsInitialLogIn(boolean isInitialLogIn) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_INITIAL_LOG_IN, isInitialLogIn);

        editor.apply();
    }
}
