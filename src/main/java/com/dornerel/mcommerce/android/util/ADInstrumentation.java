package com.dornerel.mcommerce.android.util;

/**
 * A simple wrapper around the AppDynamics API.
 */
public class ADInstrumentation {
    public static void reportError(Throwable t) {
        AppDynamics.reportError(t);
    }

    public static void leaveBreadcrumb(String message, int visibility) {
        AppDynamics.leaveBreadcrumb(message);
    }
}
