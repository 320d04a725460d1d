package com.dornerel.mcommerce.android.util;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Sends app events to Facebook.
 */
public class FacebookUtil {

    private static final String TAG = "FacebookUtil";

    /**
     * Logs the named event with Facebook's app events logger.
     */
    public static void sendFBEvent(String eventName) {
        LogAdapter.verbose(TAG, "sendFBEvent: " + eventName);
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(eventName);
    }
}
