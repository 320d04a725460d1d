package com.dornerel.mcommerce.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A cart of the cart service, mapped by Gson:
 * {"cartId":42,"storeId":1234,"cartItems":[CartItem...],"summary":NewCartSummary}.
 */
public class GetCartResponse {

    private long cartId;
    private int storeId;
    @SerializedName("cartItems")
    private ArrayList<CartItem> cartItemsList;
    private NewCartSummary summary;

    public long getCartId() {
        return cartId;
    }

    /**
     * @return the store the cart is priced for
     */
    public int getStoreId() {
        return storeId;
    }

    /**
     * @return the items, or null when the reply has none
     */
    public ArrayList<CartItem> getCartItemsList() {
        return cartItemsList;
    }

    /**
     * @return the totals, or null when the reply has none
     */
    public NewCartSummary getSummary() {
        return summary;
    }
}
