package com.dornerel.mcommerce.android.model;

import java.util.List;

/**
 * A titled section ("Ingredients", "Details", "More") of a product's detail list.
 */
public class ProductDetailGroup {

    private final String title;
    private final List<ProductDetail> details;

    public ProductDetailGroup(String title, List<ProductDetail> details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public List<ProductDetail> getDetails() {
        return details;
    }
}
