package com.dornerel.mcommerce.android.listener;

import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.List;

/**
 * Event posted when cart items were updated, with the ids of the updated products, or with the
 * error when the update failed.
 */
public class CartItemUpdateEvent {
    private NetworkError networkError;
    private List<String> productIds;
    private boolean isFromCartDialog;
    private NewCartSummary cartSummary;

    /**
     * @param networkError     the error, null when the update succeeded
     * @param productIds       ids of the updated products, may be null
     * @param isFromCartDialog true when the update was made from the cart dialog
     */
    public CartItemUpdateEvent(NetworkError networkError, List<String> productIds, boolean isFromCartDialog) {
        this(networkError, productIds, isFromCartDialog, null);
    }

    /**
     * @param cartSummary the cart's totals after the update, which the cart screen redraws; null
     *                    when the update carries none
     */
    public CartItemUpdateEvent(NetworkError networkError, List<String> productIds, boolean isFromCartDialog,
                               NewCartSummary cartSummary) {
        this.networkError = networkError;
        this.productIds = productIds;
        this.isFromCartDialog = isFromCartDialog;
        this.cartSummary = cartSummary;
    }

    /**
     * @return the error, null when the update succeeded
     */
    public NetworkError getNetworkError() {
        return networkError;
    }

    /**
     * @return the cart summary carried by the event, null when it carries none
     */
    public NewCartSummary getCartSummary() {
        return cartSummary;
    }
}
