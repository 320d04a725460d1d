package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store and read the cart id and cart flags
 */
public class CartPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "CartPreferences";
    /**
     * name of cart preferences
     */
    private static final String CART_PREFERENCES = "cartpreferences";
    /**
     * key value that would be used to store cart id
     */
    private static final String CART_ID = "cartid";
    /**
     * key value that would be used to store store id of the cart
     */
    private static final String STORE_ID = "storeid";
    /**
     * key value that would be used to store erums enabled flag
     */
    private static final String IS_ERUMS_ENABLED = "iserumsenabled";
    /**
     * key value that would be used to store guest cart flag
     */
    private static final String IS_GUEST_CART = "isguestcart";
    /**
     * cart preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public CartPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(CART_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return cart id
     */
    public long getCartId() {
        // Returns -1 until a cart id has been stored.
        return settings.getLong(CART_ID, -1);
    }

    /**
     * whenever updates cart id
     *
     * @param cartId is cart id
     */
    public void setCartId(long cartId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(CART_ID, cartId);

        editor.apply();
    }

    /**
     * whenever updates store id of the cart
     *
     * @param storeId is store id of the cart
     */
    public void setStoreId(String storeId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(STORE_ID, storeId);

        editor.apply();
    }

    /**
     * @return true if the erums cart is enabled
     */
    public boolean getIsErumsEnabled() {
        return settings.getBoolean(IS_ERUMS_ENABLED, false);
    }

    /**
     * whenever the store's eRums flag is read
     *
     * @param isErumsEnabled true if the store's carts are held by eRums
     */
    public void setIsErumsEnabled(boolean isErumsEnabled) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_ERUMS_ENABLED, isErumsEnabled);

        editor.apply();
    }

    /**
     * @return true if the cart is a guest cart
     */
    public boolean getIsGuestCart() {
        return settings.getBoolean(IS_GUEST_CART, false);
    }

    /**
     * clear SharedPreferences
     */
    public void clear() {
        // commit writes synchronously, so the file is empty on disk when this returns. The setters
        // use apply, which writes in the background.
        settings.edit().clear().commit();
    }
}
