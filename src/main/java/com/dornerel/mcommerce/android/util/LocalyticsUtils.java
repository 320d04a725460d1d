package com.dornerel.mcommerce.android.util;

import com.localytics.android.Localytics;

/**
 * Keeps the user attributes sent to Localytics and sends them.
 */
public class LocalyticsUtils {

    /**
     * Whether the user is a signed in customer.
     */
    private static boolean customerTag;

    /**
     * Sets whether the user is a signed in customer; sent by setAllAttributesToLocalytics.
     */
    public static void setCustomerTag(boolean isCustomer) {
        customerTag = isCustomer;
    }

    /**
     * Sends the kept attributes to the user's Localytics profile.
     */
    public static void setAllAttributesToLocalytics() {
        Localytics.setProfileAttribute("customer", String.valueOf(customerTag));
    }
}
