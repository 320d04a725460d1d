package com.dornerel.mcommerce.android.util;

/**
 * Records the app's engagement events (sign in, reserved time, checkout). The feedback library
 * that took them is not part of the build, so they are logged.
 */
public class ApptentiveUtils {

    private static final String TAG = "ApptentiveUtils";

    /**
     * Records the named engagement event.
     */
    public static void engage(String event) {
        LogAdapter.verbose(TAG, "engage: " + event);
    }
}
