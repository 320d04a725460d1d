/*
 * Keeps the user's email subscription toggles and a set of subscription codes in one private
 * shared-preferences file, opened through the application context held by the Settings singleton.
 * Each setter writes one key through an editor and applies it in the background. Each boolean
 * getter returns false until its key has been written. clear removes all keys in this file
 * together.
 */
package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

import java.util.Set;

public class SubscriptionPreferences {
    private final String FILENAME = "SUBSCRIPTIONS";
    private SharedPreferences preferences;
    private String SUBSCRIPTION_CODES = "SUBSCRIPTION_CODES";

    private String JUST_FOR_U_PREV_TOGGLE = "JUST_FOR_U_PREV_TOGGLE";
    private String WEEKLY_ADS_PREV_TOGGLE = "WEEKLY_ADS_PREV_TOGGLE";
    private String DELIVERY_PREV_TOGGLE = "DELIVERY_PREV_TOGGLE";
    private String PRODUCT_RECALLS_PREV_TOGGLE = "PRODUCT_RECALLS_PREV_TOGGLE";

    /**
     * There is no context parameter, so the Settings singleton must already hold an application
     * context when this runs.
     */
    public SubscriptionPreferences() {
        preferences = Settings.GetSingltone().getAppContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * apply saves in the background and returns nothing, so callers get no success result, unlike
     * commit.
     */
    public void clear() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public boolean isJustForUEmailSubscriptionEnabled() {
        return preferences.getBoolean(JUST_FOR_U_PREV_TOGGLE, false);
    }

    public void setJustForUEmailSubscription(boolean emailSubscription) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(JUST_FOR_U_PREV_TOGGLE, emailSubscription);
        editor.apply();
    }

    public void setWeeklyAdsEmailSubscription(boolean emailSubscription) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(WEEKLY_ADS_PREV_TOGGLE, emailSubscription);
        editor.apply();
    }

    public boolean isWeeklyAdsEmailSubscriptionEnabled() {
        return preferences.getBoolean(WEEKLY_ADS_PREV_TOGGLE, false);
    }

    public void setDeliveryEmailSubscription(boolean emailSubscription) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DELIVERY_PREV_TOGGLE, emailSubscription);
        editor.apply();
    }

    public boolean isDeliveryEmailSubscriptionEnabled() {
        return preferences.getBoolean(DELIVERY_PREV_TOGGLE, false);
    }

    public void setProductRecallsEmailSubscription(boolean emailSubscription) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PRODUCT_RECALLS_PREV_TOGGLE, emailSubscription);
        editor.apply();
    }

    public boolean isProductRecallsEmailSubscriptionEnabled() {
        return preferences.getBoolean(PRODUCT_RECALLS_PREV_TOGGLE, false);
    }


    /**
     * Replaces any set saved earlier under the same key as a whole, rather than merging with it.
     */
    public void setSubscriptionCodes(Set codes) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(SUBSCRIPTION_CODES, codes);
        editor.apply();
    }

    /**
     * Returns null, not an empty set, when no codes have been saved, so callers must check for
     * null before iterating.
     */
    public Set<String> getSubscriptionCodes() {
        return preferences.getStringSet(SUBSCRIPTION_CODES, null);
    }


}
