package com.dornerel.mcommerce.android.model;

import java.util.ArrayList;

/**
 * The shopper's cart as a cart handler hands it on: its products, its totals, the minimum basket
 * and whether it holds restricted items or has a delivery window selected.
 */
public class Cart {

    private ArrayList<ProductObject> cartItems = new ArrayList<>();
    private NewCartSummary cartSummary;
    private int minimumBasketSize;
    private double summaryCost;
    private int summaryItemsCount;
    private boolean restrictedItems;
    private boolean deliverySelected;

    public ArrayList<ProductObject> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<ProductObject> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * @return the cart service's summary, or null when the cart came from the other cart API
     */
    public NewCartSummary getCartSummary() {
        return cartSummary;
    }

    public void setCartSummary(NewCartSummary cartSummary) {
        this.cartSummary = cartSummary;
    }

    /**
     * @return the cart total in whole dollars that an order needs
     */
    public int getMinimumBasketSize() {
        return minimumBasketSize;
    }

    public void setMinimumBasketSize(int minimumBasketSize) {
        this.minimumBasketSize = minimumBasketSize;
    }

    /**
     * @return the cart total
     */
    public double getSummaryCost() {
        return summaryCost;
    }

    public void setSummaryCost(double summaryCost) {
        this.summaryCost = summaryCost;
    }

    public int getSummaryItemsCount() {
        return summaryItemsCount;
    }

    public void setSummaryItemsCount(int summaryItemsCount) {
        this.summaryItemsCount = summaryItemsCount;
    }

    /**
     * @return true when the cart holds items that may not be sold in every delivery window
     */
    public boolean hasRestrictedItems() {
        return restrictedItems;
    }

    public void setRestrictedItems(boolean restrictedItems) {
        this.restrictedItems = restrictedItems;
    }

    public boolean isDeliverySelected() {
        return deliverySelected;
    }

    public void setDeliverySelected(boolean deliverySelected) {
        this.deliverySelected = deliverySelected;
    }
}
