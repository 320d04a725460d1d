package com.dornerel.mcommerce.android.util;

import com.appdynamics.eumagent.runtime.Instrumentation;

/**
 * Hands session tags, breadcrumbs, errors and screen timers to the AppDynamics agent.
 */
public class AppDynamics {

    private static final AppDynamics instance = new AppDynamics();

    private AppDynamics() {
    }

    /**
     * Returns the single instance, used for the instrumentation timers.
     */
    public static AppDynamics getInstance() {
        return instance;
    }

    /**
     * Tags the current session with a key and a value.
     */
    public static void addSessionTag(String key, String value) {
        Instrumentation.setUserData(key, value);
    }

    /**
     * Leaves a breadcrumb message.
     */
    public static void leaveBreadcrumb(String message) {
        Instrumentation.leaveBreadcrumb(message);
    }

    /**
     * Reports a caught error.
     */
    public static void reportError(Throwable t) {
        Instrumentation.reportError(t);
    }

    /**
     * Starts the timer with the given name.
     */
    public void startInstrumentationTimer(String name) {
        Instrumentation.startTimer(name);
    }

    /**
     * Stops the timer with the given name.
     */
    public void stopInstrumentationTimer(String name) {
        Instrumentation.stopTimer(name);
    }
}
