package com.dornerel.mcommerce.android.db;

import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.ArrayList;

/**
 * Keeps products fetched for the catalogue (the product table), e.g. the products looked up by
 * UPC.
 */
public class ProductDBManager extends BaseProductDBManager {

    /**
     * Names the product table for this manager's product storage.
     */
    @Override
    protected String getTableName() {
        return "product";
    }

    /**
     * Gets a stored product by its id.
     *
     * @return the first row with that product id, or null when there is none
     */
    public ProductObject getProductByID(String productId) {
        ArrayList<ProductObject> products = getProductArray(getTableName(), "product_id = ?", new String[]{productId});
        return products.isEmpty() ? null : products.get(0);
    }

}
