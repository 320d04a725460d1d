package com.dornerel.mcommerce.android.util;

import com.dornerel.mcommerce.android.preferences.LoginPreferences;

/**
 * The signed-in user's session: its login time and the sign out.
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    /**
     * @return the single UserSession instance
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Marks the time of a login or re-authentication, which starts a fresh session.
     *
     * @param time time in ms, e.g. System.currentTimeMillis()
     */
    public void setLoginSessionTime(long time) {
        Settings.setLoginSessionTime(time);
    }

    /**
     * Ends the session and marks the user as logged out.
     */
    public void signUserOut() {
        Settings.setLoginSessionTime(0);
        new LoginPreferences(Settings.GetSingltone().getAppContext()).setIsLoggedIn(false);
    }
}
