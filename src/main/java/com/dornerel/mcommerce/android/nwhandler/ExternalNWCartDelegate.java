package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.Cart;

/**
 * Delegate of the handlers that answer with a whole cart.
 */
public interface ExternalNWCartDelegate extends ExternalNWDelegate {

    /**
     * The cart was received.
     *
     * @param cart the cart as the server sent it
     */
    void onCartRetrieved(Cart cart);
}
