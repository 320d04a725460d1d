package com.dornerel.mcommerce.android.model;

/**
 * One item of a cart of the cart service, mapped by Gson by field name:
 * {"productId":"960101","upc":"0001111","name":"Milk","quantity":2.0,"price":3.99,
 * "pricePer":"$0.03/fl oz","imageUrl":"..","aisleId":"1_1","aisleName":"Dairy",
 * "comment":"","substitutionValue":"TS"}.
 * ProductParser turns it into a ProductObject and a cart row.
 */
public class CartItem {

    private String productId;
    private String upc;
    private String name;
    private float quantity;
    private double price;
    private String pricePer;
    private String imageUrl;
    private String aisleId;
    private String aisleName;
    private String comment;
    private String substitutionValue;

    public String getProductId() {
        return productId;
    }

    public String getUpc() {
        return upc;
    }

    public String getName() {
        return name;
    }

    public float getQuantity() {
        return quantity;
    }

    /**
     * @return the price of one unit
     */
    public double getPrice() {
        return price;
    }

    public String getPricePer() {
        return pricePer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAisleId() {
        return aisleId;
    }

    public String getAisleName() {
        return aisleName;
    }

    public String getComment() {
        return comment;
    }

    public String getSubstitutionValue() {
        return substitutionValue;
    }
}
