package com.dornerel.mcommerce.android.db;

/**
 * Keeps the products of the shopper's last order (the last_order table). Rows carry the quantity
 * bought (previous_quantity) beside the quantity in the cart now, and a soft-delete flag
 * (isdeleted) for products the shopper removed from the list.
 */
public class LastOrderDBManager extends BaseProductDBManager {

    /**
     * Names the last_order table for this manager's product storage.
     */
    @Override
    protected String getTableName() {
        return "last_order";
    }

}
