package com.dornerel.mcommerce.android.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cart totals the cart screen shows. Mapped by Gson from the "summary" object of the cart
 * service's cart ({"itemCount":3,"qualifyingDollarValue":30,"totalBasePrice":14.0,
 * "totalEstimatedPrice":12.5,"estimatedClubCardSavings":1.5,"hasRestrictedItems":false,
 * "promoItems":[...]}), or filled from the cart summary reply or the cart reply.
 */
public class NewCartSummary {

    /**
     * @param cart a cart reply: "cartSummary" {"cost","itemsCount","estimatedClubCardSavings"} and
     *             "EstimatedTotal", as the cart summary reply names them
     * @return the totals it holds
     */
    public static NewCartSummary fromCartReply(JSONObject cart) {
        JSONObject totals = cart.optJSONObject("cartSummary");
        if (totals == null) {
            totals = new JSONObject();
        }
        NewCartSummary summary = new NewCartSummary();
        summary.setTotalBasePrice(totals.optDouble("cost", 0D));
        summary.setItemCount(totals.optInt("itemsCount"));
        summary.setEstimatedClubCardSavings(totals.optDouble("estimatedClubCardSavings", 0D));
        summary.setTotalEstimatedPrice(cart.optDouble("EstimatedTotal", summary.getTotalBasePrice()));
        return summary;
    }

    private int itemCount;
    private double qualifyingDollarValue;
    private double totalBasePrice;
    private double totalEstimatedPrice;
    private double estimatedClubCardSavings;
    private boolean hasRestrictedItems;
    private ArrayList<PromoItem> promoItems;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * @return the minimum basket: the cart total an order needs
     */
    public double getQualifyingDollarValue() {
        return qualifyingDollarValue;
    }

    public void setQualifyingDollarValue(double qualifyingDollarValue) {
        this.qualifyingDollarValue = qualifyingDollarValue;
    }

    /**
     * @return the total of the items at their prices
     */
    public double getTotalBasePrice() {
        return totalBasePrice;
    }

    public void setTotalBasePrice(double totalBasePrice) {
        this.totalBasePrice = totalBasePrice;
    }

    /**
     * @return the estimated total after savings and promo codes
     */
    public double getTotalEstimatedPrice() {
        return totalEstimatedPrice;
    }

    public void setTotalEstimatedPrice(double totalEstimatedPrice) {
        this.totalEstimatedPrice = totalEstimatedPrice;
    }

    public double getEstimatedClubCardSavings() {
        return estimatedClubCardSavings;
    }

    public void setEstimatedClubCardSavings(double estimatedClubCardSavings) {
        this.estimatedClubCardSavings = estimatedClubCardSavings;
    }

    public boolean isHasRestrictedItems() {
        return hasRestrictedItems;
    }

    public void setHasRestrictedItems(boolean hasRestrictedItems) {
        this.hasRestrictedItems = hasRestrictedItems;
    }

    /**
     * @return the promo codes applied to the cart, or null
     */
    public ArrayList<PromoItem> getPromoItems() {
        return promoItems;
    }

    public void setPromoItems(ArrayList<PromoItem> promoItems) {
        this.promoItems = promoItems;
    }
}
