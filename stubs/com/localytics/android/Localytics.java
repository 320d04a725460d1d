// Stand-in for the Localytics analytics library (com.localytics.android.Localytics), which is not
// served. Only the members the app and its LocalyticsUtils wrapper call, each doing nothing but keep
// the push registration id, and the library's getter of that id (which the tests read).
package com.localytics.android;

/**
 * Plain stand-in for the analytics entry point: events and attributes are accepted and dropped; the
 * last push registration id given is kept.
 */
public class Localytics {

    private static volatile String pushRegistrationId;

    /**
     * Tags an event.
     */
    public static void tagEvent(String eventName) {
    }

    /**
     * Sets the push registration id.
     */
    public static void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    /**
     * @return the last push registration id set
     */
    public static String getPushRegistrationId() {
        return pushRegistrationId;
    }

    /**
     * Sets an attribute on the user's profile.
     */
    public static void setProfileAttribute(String attributeName, String attributeValue) {
    }
}
