package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store and read the Okta tokens and connection details
 */
public class OktaPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "OktaPreferences";
    /**
     * name of okta preferences
     */
    private static final String OKTA_PREFERENCES = "oktapreferences";
    /**
     * key value that would be used to store access token
     */
    private static final String ACCESS_TOKEN = "accesstoken";
    /**
     * key value that would be used to store refresh token
     */
    private static final String REFRESH_TOKEN = "refreshtoken";
    /**
     * key value that would be used to store client id
     */
    private static final String CLIENT_ID = "clientid";
    /**
     * key value that would be used to store client secret
     */
    private static final String CLIENT_SECRET = "clientsecret";
    /**
     * key value that would be used to store okta host name
     */
    private static final String OKTA_HOST_NAME = "oktahostname";
    /**
     * key value that would be used to store okta token uri
     */
    private static final String OKTA_URI = "oktauri";
    /**
     * key value that would be used to store okta authn url
     */
    private static final String OKTA_AUTHN_URL = "oktaauthnurl";
    /**
     * key value that would be used to store upgrade scenario complete flag
     */
    private static final String UPGRADE_SCENARIO_COMPLETE = "upgradescenariocomplete";
    /**
     * okta preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public OktaPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(OKTA_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return access token
     */
    public String getAccessToken() {
        return settings.getString(ACCESS_TOKEN, null);
    }

    /**
     * whenever updates access token
     *
     * @param accessToken is access token
     */
    public void setAccessToken(String accessToken) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(ACCESS_TOKEN, accessToken);

        editor.apply();
    }

    /**
     * @return refresh token
     */
    public String getRefreshToken() {
        return settings.getString(REFRESH_TOKEN, null);
    }

    /**
     * whenever updates refresh token
     *
     * @param refreshToken is refresh token
     */
    public void setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(REFRESH_TOKEN, refreshToken);

        editor.apply();
    }

    /**
     * @return client id
     */
    public String getClientId() {
        return settings.getString(CLIENT_ID, "");
    }

    /**
     * @return client secret
     */
    public String getClientSecret() {
        return settings.getString(CLIENT_SECRET, "");
    }

    /**
     * @return okta host name
     */
    public String getOktaHostName() {
        return settings.getString(OKTA_HOST_NAME, Settings.getOktaHostURL());
    }

    /**
     * @return okta token uri
     */
    public String getOktaUri() {
        return settings.getString(OKTA_URI, "/oauth2/default/v1/token");
    }

    /**
     * @return okta authn url
     */
    public String getOktaAuthnUrl() {
        return settings.getString(OKTA_AUTHN_URL, "/api/v1/authn");
    }

    /**
     * @return true until the tokens have been fetched once with the stored credentials
     */
    public static boolean isUpgradeScenario() {
        // A null context makes the constructor use the application context from Settings.
        return !new OktaPreferences(null).settings.getBoolean(UPGRADE_SCENARIO_COMPLETE, false);
    }

    /**
     * marks the upgrade scenario complete
     */
    public static void upgradeScenarioComplete() {
        SharedPreferences.Editor editor = new OktaPreferences(null).settings.edit();

        editor.putBoolean(UPGRADE_SCENARIO_COMPLETE, true);

        editor.apply();
    }
}
