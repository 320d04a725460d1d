package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is for the UCA response header preferences
 */
public class UcaResponseHeaderPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "UcaResponseHeaderPreferences";
    /**
     * name of uca response header preferences
     */
    private static final String UCA_RESPONSE_HEADER_PREFERENCES = "ucaresponseheaderpreferences";
    /**
     * uca response header preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public UcaResponseHeaderPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(UCA_RESPONSE_HEADER_PREFERENCES, Context.MODE_PRIVATE);

    }
}
