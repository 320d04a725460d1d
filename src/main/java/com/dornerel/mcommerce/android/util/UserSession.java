package com.dornerel.mcommerce.android.util;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;

/**
 * The signed-in user's session: its auth token, its login time, the stored credentials and the
 * sign out.
 */
public class UserSession {

    private static final String TAG = "UserSession";

    private static UserSession instance;

    /**
     * Kept in memory only; null until a sign-in or renewal sets it, and after clearToken.
     */
    private SfwyAuthToken currentToken;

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
        clearToken();
        new LoginPreferences(Settings.GetSingltone().getAppContext()).setIsLoggedIn(false);
    }

    /**
     * Keeps the token of a sign-in or a renewal and stores the credentials it was obtained with.
     * A new login also marks the user as logged in and starts a fresh session.
     *
     * @param token      the token obtained
     * @param userId     user id (email) the token was obtained with
     * @param password   password the token was obtained with
     * @param isNewLogin true for a sign-in, false for a renewal of the token
     */
    public synchronized void setLoginCredentials(SfwyAuthToken token, String userId, String password, boolean isNewLogin) {
        currentToken = token;
        LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
        loginPreferences.setUserId(userId);
        loginPreferences.setPassword(password);
        if (isNewLogin) {
            loginPreferences.setIsLoggedIn(true);
            setLoginSessionTime(System.currentTimeMillis());
        }
    }

    /**
     * Forgets the token, so the next authenticated call renews it.
     */
    public synchronized void clearToken() {
        currentToken = null;
    }

    /**
     * @return the current token, or null
     */
    public synchronized SfwyAuthToken getCurrentToken() {
        return currentToken;
    }

    /**
     * A token counts as expired when there is none, when its "exp" claim has passed, or when it is
     * not a JWT whose expiry can be read.
     *
     * @return true when the token has to be renewed before use
     */
    public synchronized boolean isTokenExpired() {
        if (currentToken == null) {
            return true;
        }
        try {
            return new JWT(currentToken.getRawValue()).isExpired(0);
        } catch (DecodeException e) {
            LogAdapter.verbose(TAG, "Token is not a readable JWT: " + e.getMessage());
            return true;
        }
    }
}
