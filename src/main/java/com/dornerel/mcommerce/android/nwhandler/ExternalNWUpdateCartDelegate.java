/*
 * Network delegate that also receives a callback when the cart is modified.
 */
package com.dornerel.mcommerce.android.nwhandler;

public interface ExternalNWUpdateCartDelegate extends ExternalNWDelegate {
    public void onModifyCart();
}
