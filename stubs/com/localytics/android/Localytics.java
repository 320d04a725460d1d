// Stand-in for the Localytics analytics library (com.localytics.android.Localytics), which is not
// served. Only the members the app and its LocalyticsUtils wrapper call; each does nothing.
package com.localytics.android;

/**
 * Plain stand-in for the analytics entry point: events, attributes and the push id are accepted and
 * dropped.
 */
public class Localytics {

    /**
     * Tags an event.
     */
    public static void tagEvent(String eventName) {
    }

    /**
     * Sets the push registration id.
     */
    public static void setPushRegistrationId(String registrationId) {
    }

    /**
     * Sets an attribute on the user's profile.
     */
    public static void setProfileAttribute(String attributeName, String attributeValue) {
    }
}
