package com.dornerel.mcommerce.android.util;

import android.content.Context;

import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-wide settings singleton. It holds the application and screen contexts, the login session
 * time, the product ids and total of the current cart, the stored third shift messages, and the
 * server URLs.
 * <p>
 * Every server URL is the store server's base plus its own path prefix. The base is read on each
 * call from the system property {@code dornerel.server} (for example
 * {@code http://localhost:8080}), and is {@code http://localhost:8080} when the property is not
 * set.
 */
public class Settings {

    /**
     * System property naming the store server's base URL
     */
    private static final String SERVER_PROPERTY = "dornerel.server";

    /**
     * Base URL used when the property is not set
     */
    private static final String DEFAULT_SERVER = "http://localhost:8080";

    /**
     * A login or re-authentication counts as fresh for 15 minutes
     */
    private static final long SESSION_VALID_DURATION = 15 * 60 * 1000;

    /**
     * When true, network handlers also log their steps for AppDynamics
     */
    public static boolean isAppDynamicsEnabled = false;

    private static Settings instance;

    /**
     * Time of the last login or re-authentication in ms, 0 when there is none
     */
    private static long loginSessionTime = 0;

    /**
     * Product id to quantity, for every product in the current cart
     */
    private static final HashMap<String, String> cartProductIds = new HashMap<>();

    private static double cartTotal = 0;

    private static final ServerEnv serverEnv = new ServerEnv("", "");

    private Context appContext;

    private Context uiContext;

    private final ArrayList<ThirdShiftMessageObject> thirdShiftMessages = new ArrayList<>();

    private Settings() {
    }

    /**
     * @return the single Settings instance
     */
    public static synchronized Settings GetSingltone() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /**
     * @return the application context set at start
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Set by the Application class when the app starts.
     *
     * @param context the application context
     */
    public void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * @return the context of the activity now on screen
     */
    public Context getUiContext() {
        return uiContext;
    }

    /**
     * @param context the context of the activity now on screen
     */
    public void setUiContext(Context context) {
        uiContext = context;
    }

    /**
     * Marks the time of a login or re-authentication.
     *
     * @param time time in ms, e.g. System.currentTimeMillis()
     */
    public static synchronized void setLoginSessionTime(long time) {
        loginSessionTime = time;
    }

    /**
     * @return true while less than 15 minutes have passed since the last login or re-authentication
     */
    public boolean isSessionValid() {
        long time;
        synchronized (Settings.class) {
            time = loginSessionTime;
        }
        return time > 0 && System.currentTimeMillis() - time < SESSION_VALID_DURATION;
    }

    /**
     * Compares the given password with the one stored at login.
     *
     * @param password the password the user typed
     * @return true when they are the same
     */
    public static boolean validatePassword(String password) {
        LoginPreferences loginPreferences = new LoginPreferences(GetSingltone().getAppContext());
        return password.equals(loginPreferences.getDecryptedPassword());
    }

    /**
     * Adds the cart's products to the stored product ids.
     *
     * @param productIds product id to quantity
     */
    public static synchronized void addCartProductIds(HashMap<String, String> productIds) {
        cartProductIds.putAll(productIds);
    }

    /**
     * Forgets every stored cart product id.
     */
    public static synchronized void clearCartArray() {
        cartProductIds.clear();
    }

    /**
     * @param productId id of a product
     * @return the product's quantity in the cart, or null when it is not in the cart
     */
    public static synchronized String doesProductIdExist(String productId) {
        return cartProductIds.get(productId);
    }

    /**
     * @return the estimated cart total last received from the server
     */
    public static synchronized double getCartTotal() {
        return cartTotal;
    }

    /**
     * @param total the estimated cart total received from the server
     */
    public static synchronized void setCartTotal(double total) {
        cartTotal = total;
    }

    /**
     * @return the third shift messages of the user's store, in the order received
     */
    public ArrayList<ThirdShiftMessageObject> getThirdShiftMessageObject() {
        return thirdShiftMessages;
    }

    /**
     * Adds one third shift message.
     *
     * @param messageObject the message to add
     */
    public void setThirdShiftMessageObject(ThirdShiftMessageObject messageObject) {
        thirdShiftMessages.add(messageObject);
    }

    /**
     * Forgets every stored third shift message.
     */
    public void clearThirdShiftMessageObject() {
        thirdShiftMessages.clear();
    }

    /**
     * @return true when a stored third shift message is marked as coming from a failed call
     */
    public boolean isThirdShiftCallFailure() {
        for (ThirdShiftMessageObject messageObject : thirdShiftMessages) {
            if (!messageObject.getCallState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the client id and secret sent to the server
     */
    public static ServerEnv getServerEnv() {
        return serverEnv;
    }

    /**
     * @return base URL of the main API, e.g. "http://localhost:8080/api"
     */
    public static String getApiURL() {
        return getServerURL() + "/api";
    }

    /**
     * @return base URL of the customer account (UCA) API, e.g. "http://localhost:8080/api/uca"
     */
    public static String getUcaApiURL() {
        return getServerURL() + "/api/uca";
    }

    /**
     * @return base URL of the banner web site, e.g. "http://localhost:8080/banner"
     */
    public static String getBannerHostURL() {
        return getServerURL() + "/banner";
    }

    /**
     * @return base URL of the cart (ERUMS) API, e.g. "http://localhost:8080/erums"
     */
    public static String getERumsURL() {
        return getServerURL() + "/erums";
    }

    /**
     * @return base URL of the Just for U API, e.g. "http://localhost:8080/j4u"
     */
    public static String getJ4UApiURL() {
        return getServerURL() + "/j4u";
    }

    /**
     * @return base URL of the Just for U offer images, e.g. "http://localhost:8080/j4uimages"
     */
    public static String getJ4UImageUrl() {
        return getServerURL() + "/j4uimages";
    }

    /**
     * @return base URL of the third shift API, e.g. "http://localhost:8080/thirdshift"
     */
    public static String getThirdShiftURL() {
        return getServerURL() + "/thirdshift";
    }

    /**
     * @return base URL of the static web pages, e.g. "http://localhost:8080/static"
     */
    public static String getStaticWebHostURL() {
        return getServerURL() + "/static";
    }

    /**
     * @return base URL of the sign-in (Okta) host, e.g. "http://localhost:8080/okta"
     */
    public static String getOktaHostURL() {
        return getServerURL() + "/okta";
    }

    /**
     * @return the store server's base URL, without a trailing slash
     */
    private static String getServerURL() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * The client id and secret the app presents to the server.
     */
    public static class ServerEnv {

        private final String clientId;

        private final String clientSecret;

        ServerEnv(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }

        /**
         * @return the client id, empty when none is set
         */
        public String getClientId() {
            return clientId;
        }

        /**
         * @return the client secret, empty when none is set
         */
        public String getClientSecret() {
            return clientSecret;
        }
    }
}
