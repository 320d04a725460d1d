// Stand-in for AppDynamics' end-user monitoring agent API (com.appdynamics.eumagent.runtime.Instrumentation),
// which is not served. Only the members the app and its AppDynamics wrapper call; each does nothing.
package com.appdynamics.eumagent.runtime;

/**
 * Plain stand-in for the monitoring agent's reporting calls: breadcrumbs, errors, user data and
 * timers are accepted and dropped.
 */
public class Instrumentation {

    /**
     * Leaves a breadcrumb with the given visibility.
     */
    public static void leaveBreadcrumb(String breadcrumb, int mode) {
    }

    /**
     * Leaves a breadcrumb.
     */
    public static void leaveBreadcrumb(String breadcrumb) {
    }

    /**
     * Reports a caught error.
     */
    public static void reportError(Throwable throwable) {
    }

    /**
     * Attaches a key/value pair to the current session.
     */
    public static void setUserData(String key, String value) {
    }

    /**
     * Starts the timer with the given name.
     */
    public static void startTimer(String name) {
    }

    /**
     * Stops the timer with the given name.
     */
    public static void stopTimer(String name) {
    }
}
