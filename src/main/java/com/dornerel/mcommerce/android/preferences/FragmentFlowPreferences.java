package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is for fragment flow information
 */

class FragmentFlowPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "FragmentFlowPreferences";
    /**
     * key value that would be used to store current fragment
     */
    private static final String CURRENT_FRAGMENT = "homefragment";
    /**
     * key value that would be used to store previous fragment
     */
    private static final String PREVIOUS_FRAGMENT = "newtosafewayfragment";
    /**
     * key value that would be used to store next fragment
     */
    private static final String NEXT_FRAGMENT = "registerfragment";
    /**
     * name of fragment flow preferences
     */
    private static final String FRAGMENT_FLOW_PREFERENCES = "fragmentflowpreferences";
    /**
     * fragment flow preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public FragmentFlowPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton. Every
        // instance shares the "fragmentflowpreferences" file.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(FRAGMENT_FLOW_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return previous fragment
     */
    public String getPreviousFragment() {

        // Returns null, not an empty string, until a previous fragment has been stored. The key
        // strings are persisted identifiers, so renaming any key constant orphans values already
        // stored on the device.
        return settings.getString(PREVIOUS_FRAGMENT, null);

    }

    /**
     * whenever updates Previous Fragment
     */
    public void setPreviousFragment(String previousFragment) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PREVIOUS_FRAGMENT, previousFragment);

        editor.apply();
    }

    /**
     * @return current fragment
     */
    public String getCurrentFragment() {

        return settings.getString(CURRENT_FRAGMENT, null);

    }

    /**
     * whenever updates Current Fragment
     */
    public void setCurrentFragment(String currentFragment) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(CURRENT_FRAGMENT, currentFragment);

        editor.apply();
    }


    /**
     * @return next fragment
     */
    public String getNextFragment() {

        return settings.getString(NEXT_FRAGMENT, null);

    }

    /**
     * whenever updates next Fragment
     */
    public void setNextFragment(String nextFragment) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(NEXT_FRAGMENT, nextFragment);

        editor.apply();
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
