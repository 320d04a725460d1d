/*
 * Gson-mapped cart summary response: each field is filled from the JSON key named in its
 * SerializedName annotation, and plain setters and getters expose the values.
 */
package com.dornerel.mcommerce.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartSummaryObject {

    @SerializedName("cartSummary")
    private CartSummary cartSummary;
    /**
     * This key and PromoItems start with a capital letter, unlike the others; Gson matches keys
     * exactly, so a lowercase key in the payload would leave the total at 0.0.
     */
    @SerializedName("EstimatedTotal")
    private double estimatedTotal;
    @SerializedName("ack")
    private boolean ack;
    @SerializedName("PromoItems")
    private ArrayList<PromoItem> promoItems;

    //Setter
    public void setCartSummary(CartSummary s) {
        this.cartSummary = s;
    }

    //Getter
    public CartSummary getCartSummary() {
        return cartSummary;
    }

    //Setter
    public void setEstimatedTotal(double e) {
        this.estimatedTotal = e;
    }

    //Getter
    public double getEstimatedTotal() {
        return estimatedTotal;
    }

    //Setter
    public void setAck(boolean a) {
        this.ack = a;
    }

    //Getter
    public boolean isAck() {
        return ack;
    }

    //Setter
    public void setPromoItems(ArrayList<PromoItem> p) {
        this.promoItems = p;
    }

    //Getter
    public ArrayList<PromoItem> getPromoItems() {
        return promoItems;
    }


    /**
     * Wraps every value in single quotes, so a null nested object or list prints as 'null'.
     */
    public String toString() {
        return
                "CartSummaryObject{" +
                        "cartSummary = '" + cartSummary + '\'' +
                        ",estimatedTotal = '" + estimatedTotal + '\'' +
                        ",ack = '" + ack + '\'' +
                        ",promoItems = '" + promoItems + '\'' +
                        "}";
    }
}
