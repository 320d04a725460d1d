package com.dornerel.mcommerce.android.model;

/**
 * The totals of the cart, as the "cartSummary" object of the cart and cart summary replies gives
 * them: {"cost":12.5,"estimatedClubCardSavings":1.5,"itemsCount":3}. Mapped by Gson.
 */
public class CartSummary {

    private double cost;
    private double estimatedClubCardSavings;
    private int itemsCount;

    /**
     * @return the total of the items at their prices, before promo codes
     */
    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getEstimatedClubCardSavings() {
        return estimatedClubCardSavings;
    }

    public void setEstimatedClubCardSavings(double estimatedClubCardSavings) {
        this.estimatedClubCardSavings = estimatedClubCardSavings;
    }

    /**
     * @return the number of items (product rows) in the cart
     */
    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }
}
