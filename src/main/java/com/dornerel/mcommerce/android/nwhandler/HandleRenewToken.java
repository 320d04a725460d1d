package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Log;

import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.AppDynamics;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

/**
 * Renews the auth token, blocking the caller on {@code mon} until the auth handler
 * reports a new token or an error (or the wait times out).
 *
 * <p>
 * {@link #renewToken()} and {@link #renewTokenUsingAuthHandler(AuthHandlerBase)} are synchronized;
 * {@link #setNewToken(SfwyAuthToken)} and {@link #setTokenError(NetworkError)} wake the waiting call
 * via {@code mon}.
 * </p>
 */
public class HandleRenewToken {

    private static String TAG = "HandleRenewToken";

    /**
     * The lock is static, so every caller waits on the same monitor. The renew methods also hold
     * the instance lock, so renewals run one at a time.
     */
    private static Object mon = new Object();
    private static HandleRenewToken myInstance;
    private SfwyAuthToken retToken;
    private NetworkError retError;

    private String userId;
    private String password;

    private static final String APP_CODE = "app_code";

    /**
     * Authentication callback: stores the new token or the error and wakes the waiting renew call.
     */
    private AuthHandlerBase.UserAuthenticationNWDelegate authDelegate = new AuthHandlerBase.UserAuthenticationNWDelegate() {
        @Override
        public void onLoginSuccess(SfwyAuthToken newToken) {
            Log.v(TAG, "New token: " + newToken);
            setNewToken(newToken);
        }

        @Override
        public void onError(NetworkError error) {
            setTokenError(error);
        }
    };

    /**
     * Created lazily. The method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized HandleRenewToken getInstance() {
        if (myInstance == null) {
            myInstance = new HandleRenewToken();
        }
        return myInstance;
    }

    /**
     * Three paths: full re-authentication with the stored credentials on upgrade or when either
     * stored token is missing; a refresh when the session token has expired; otherwise the current
     * token with no network call.
     */
    public synchronized TokenResponse renewToken(){
        OktaPreferences oktaPreferences = new OktaPreferences(Settings.GetSingltone().getAppContext());


        if (isUpgradeScenario()
            || TextUtils.isEmpty(oktaPreferences.getAccessToken())
            || TextUtils.isEmpty(oktaPreferences.getRefreshToken())){

            /*
                Upgrade scenario or missing tokens: authenticate again with the stored credentials.
             */
            UserSession.getInstance().clearToken();
            Log.v(TAG, "OKTA -- initial tokens for upgrade or missing access token. \"Upgrade Scenario\"");
            LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
            userId = loginPreferences.getDecryptedUserId();
            password = loginPreferences.getDecryptedPassword();

            HandleOktaAuthN authnHandler = new HandleOktaAuthN(authDelegate, userId, password, true);
            AppDynamics.addSessionTag("Grant Type", "Refresh");
            TokenResponse tokenResponse = renewTokenUsingAuthHandler(authnHandler);

            //mark the upgrade scenario complete...
            if (tokenResponse.getError() == null){
                Log.v(TAG, "Marking upgrade scenario complete.");
                OktaPreferences.upgradeScenarioComplete();
            }
            return tokenResponse;

        } else if (UserSession.getInstance().isTokenExpired()){
            /*
                Access token is expired. Lets refresh
             */
            Log.v(TAG, "*Token is stale/missing, retrieving fresh token");
            HandleOktaAccessToken accessTokenHandler = new HandleOktaAccessToken(authDelegate, false);
            return renewTokenUsingAuthHandler(accessTokenHandler);

        } else {
            /*
                Access token hasn't expired, so just grab it
             */
            retToken = UserSession.getInstance().getCurrentToken();
            return new TokenResponse(retToken);
        }

    }

    /**
     * Internal worker method to perform the actual renew operation.
     *
     * @return a {@link TokenResponse} holding the new {@link SfwyAuthToken} or a {@link NetworkError}
     */
    private synchronized TokenResponse renewTokenUsingAuthHandler(AuthHandlerBase authHandler) {

        LoginPreferences preferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
        userId = preferences.getDecryptedUserId();
        password = preferences.getDecryptedPassword();

        // Empty stored credentials fail at once with "RSS01060E" and mark the user logged out,
        // with no network call. Both the refresh path and the full path depend on this check.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            // No stored credentials: flag as 'not logged in'.
            preferences.setIsLoggedIn(false);

            ADInstrumentation.leaveBreadcrumb(TAG + " User Info is null ", 1);

            return new TokenResponse(new NetworkError(
                    "RSS01060E",
                    HandlerBaseClass.getErrorString("RSS01060E"),
                    "RenewToken"));
        }

        // The request starts while this thread holds mon. A callback on another thread blocks in
        // setNewToken or setTokenError until wait releases mon, so its notify cannot come before
        // the wait begins.
        synchronized (mon){
            retToken = null;
            retError = null;
            try {
                Log.v(TAG, "Retrieving new token - reauth");
                authHandler.startNwConnection();
                Log.v(TAG, "Begin waiting for reauth...........");
                // Maximum wait time of 60 seconds
                mon.wait(60 * 1000);
                Log.v(TAG, "End waiting for reauth");
            } catch (InterruptedException e) {
                Log.v(TAG, "Waiting on reauth call was interrupted.");
            }
            // Done
            Log.v(TAG, "Renew token returning " + retToken);
            if (retToken == null) {
                // With neither a token nor an error, for example after a timeout, the result is
                // error "1001".
                if (retError == null) {
                    // If neither a token nor an error was received, report a network availability error
                    retError = new NetworkError("1001", HandlerBaseClass.getErrorString("1001"), "RenewToken");
                }
                return new TokenResponse(retError);
            }
            return new TokenResponse(retToken);
        }
    }

    private void setNewToken(SfwyAuthToken retToken) {
        Log.v(TAG, "Setting new token in UserSession " + (retToken == null ? "NULL!" : "(token received)"));
        if(retToken != null){
            // The session is updated with the token and credentials before the waiting thread is
            // woken, so the caller sees the new session.
            UserSession.getInstance().setLoginCredentials(retToken, userId, password, false);
        }
        this.retToken = retToken;
        synchronized (mon) {
            mon.notify();
        }
    }

    private void setTokenError(NetworkError retError) {
        this.retError = retError;
        synchronized (mon) {
            mon.notify();
        }
    }

    private boolean isUpgradeScenario() {
        return OktaPreferences.isUpgradeScenario();
    }
}
