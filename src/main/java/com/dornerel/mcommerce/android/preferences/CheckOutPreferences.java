package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

import java.util.HashSet;
import java.util.Set;

/**
 * This class is used to store and read checkout details: minimum basket value, checkout urls
 * and cookies
 */
public class CheckOutPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "CheckOutPreferences";
    /**
     * name of check out preferences
     */
    private static final String CHECK_OUT_PREFERENCES = "checkoutpreferences";
    /**
     * key value that would be used to store cart minimum basket value
     */
    private static final String CART_MINIMUM_BASKET_VALUE = "cartminimumbasketvalue";
    /**
     * key value that would be used to store checkout cookies
     */
    private static final String CHECKOUT_COOKIES = "checkoutcookies";
    /**
     * key value that would be used to store delivery info url
     */
    private static final String DELIVERY_INFO_URL = "deliveryinfourl";
    /**
     * key value that would be used to store payment info url
     */
    private static final String PAYMENT_INFO_URL = "paymentinfourl";
    /**
     * check out preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public CheckOutPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(CHECK_OUT_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return cart minimum basket value
     */
    public int getCartMinimumBasketValue() {
        // Returns 30, the minimum basket size the cart handlers use when the server sends none,
        // until a value has been stored.
        return settings.getInt(CART_MINIMUM_BASKET_VALUE, 30);
    }

    /**
     * whenever updates cart minimum basket value
     *
     * @param cartMinimumBasketValue is cart minimum basket value
     */
    public void setCartMinimumBasketValue(int cartMinimumBasketValue) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(CART_MINIMUM_BASKET_VALUE, cartMinimumBasketValue);

        editor.apply();
    }

    /**
     * @return checkout cookies
     */
    public Set<String> getCheckoutCookies() {
        // Returns an empty set until cookies have been stored. The returned set should not be
        // modified in place.
        return settings.getStringSet(CHECKOUT_COOKIES, new HashSet<String>());
    }

    /**
     * whenever updates checkout cookies
     *
     * @param checkoutCookies is checkout cookies
     */
    public void setCheckoutCookies(Set<String> checkoutCookies) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet(CHECKOUT_COOKIES, checkoutCookies);

        editor.apply();
    }

    /**
     * @return delivery info url
     */
    public String getDeliveryInfoUrl() {
        return settings.getString(DELIVERY_INFO_URL, "");
    }

    /**
     * whenever updates delivery info url
     *
     * @param deliveryInfoUrl is delivery info url
     */
    public void setDeliveryInfoUrl(String deliveryInfoUrl) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(DELIVERY_INFO_URL, deliveryInfoUrl);

        editor.apply();
    }

    /**
     * @return payment info url
     */
    public String getpaymentInfourl() {
        return settings.getString(PAYMENT_INFO_URL, "");
    }

    /**
     * whenever updates payment info url
     *
     * @param paymentInfourl is payment info url
     */
    public void setpaymentInfourl(String paymentInfourl) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PAYMENT_INFO_URL, paymentInfourl);

        editor.apply();
    }
}
