package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store the last selected tab of my purchases
 */
public class MYPurchasesPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "MYPurchasesPreferences";
    /**
     * name of my purchases preferences
     */
    private static final String MY_PURCHASES_PREFERENCES = "mypurchasespreferences";
    /**
     * key value that would be used to store last selected tab
     */
    private static final String LAST_SELECTED_TAB = "lastselectedtab";
    /**
     * my purchases preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public MYPurchasesPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(MY_PURCHASES_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return last selected tab
     */
    public int getLastSelectedTab() {
        // Returns 0, the first tab, until a tab has been stored.
        return settings.getInt(LAST_SELECTED_TAB, 0);
    }

    /**
     * whenever updates last selected tab
     *
     * @param lastSelectedTab is last selected tab
     */
    public void setLastSelectedTab(int lastSelectedTab) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(LAST_SELECTED_TAB, lastSelectedTab);

        editor.apply();
    }
}
