package com.dornerel.mcommerce.android.model;

/**
 * One cart item on the checkout substitution step, with the shopper's substitution choice:
 * "TS" same brand, "MC" same size, "NS" no substitution. Built by SubstitutionListParser and sent
 * back as it is by HandleSaveSubstitutionOnCheckOut.
 */
public class CartSubstitutionObject {

    private String productId;
    private String productName;
    private float quantity;
    private double totalPrice;
    private String substitutionValue;
    private boolean special;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the price of the item's whole quantity
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSubstitutionValue() {
        return substitutionValue;
    }

    public void setSubstitutionValue(String substitutionValue) {
        this.substitutionValue = substitutionValue;
    }

    /**
     * @return true for an item bought at a special (promo) price
     */
    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }
}
