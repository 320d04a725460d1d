package com.dornerel.mcommerce.android.util;

import android.util.Log;

/**
 * Static logging helpers over android.util.Log. A message can also be left as an AppDynamics
 * breadcrumb.
 */
public class LogAdapter {

    private LogAdapter() {
    }

    /**
     * Logs a verbose message.
     *
     * @param tag tag of the caller
     * @param message text to log
     */
    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    /**
     * Logs a verbose message and, when asked, leaves it as an AppDynamics breadcrumb too.
     *
     * @param tag tag of the caller
     * @param message text to log
     * @param appDynamics true to also leave the message as a breadcrumb
     */
    public static void verbose(String tag, String message, boolean appDynamics) {
        Log.v(tag, message);
        if (appDynamics) {
            AppDynamics.leaveBreadcrumb(tag + ": " + message);
        }
    }

    /**
     * Logs a debug message.
     *
     * @param tag tag of the caller
     * @param message text to log
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
