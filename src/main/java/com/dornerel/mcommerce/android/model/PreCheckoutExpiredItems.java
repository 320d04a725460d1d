package com.dornerel.mcommerce.android.model;

import java.util.ArrayList;

/**
 * What the pre-checkout check found in the cart: offers that have expired, products no longer
 * available, restricted products, and whether the cart is under the minimum basket.
 */
public class PreCheckoutExpiredItems {

    /**
     * An expired offer on a cart item.
     */
    public static class ExpiredPromoCodes {

        private final String desc;
        private final String endDate;
        private final String name;
        private final String price;

        public ExpiredPromoCodes(String desc, String endDate, String name, String price) {
            this.desc = desc;
            this.endDate = endDate;
            this.name = name;
            this.price = price;
        }

        /**
         * @return the offer's description; "<BR>" marks a line break
         */
        public String getDesc() {
            return desc;
        }

        public String getEndDate() {
            return endDate;
        }

        /**
         * @return the name of the item the offer was on
         */
        public String getName() {
            return name;
        }

        /**
         * @return the item's price without the offer
         */
        public String getPrice() {
            return price;
        }
    }

    private boolean lessMinimun;
    private ArrayList<ExpiredPromoCodes> expPromocCodes = new ArrayList<>();
    private ArrayList<String> expiredProducts;
    private ArrayList<String> restrictedProducts;

    public boolean isLessMinimun() {
        return lessMinimun;
    }

    public void setLessMinimun(boolean lessMinimun) {
        this.lessMinimun = lessMinimun;
    }

    /**
     * @return the expired offers, in the order they were added; never null
     */
    public ArrayList<ExpiredPromoCodes> getExpPromocCodes() {
        return expPromocCodes;
    }

    /**
     * Adds one expired offer.
     *
     * @param desc the offer's description
     * @param endDate the day the offer ended, as shown
     * @param name the name of the item the offer was on
     * @param price the item's price without the offer
     */
    public void setExpPromocCodes(String desc, String endDate, String name, String price) {
        expPromocCodes.add(new ExpiredPromoCodes(desc, endDate, name, price));
    }

    /**
     * @return the names of the products no longer available
     */
    public ArrayList<String> getExpiredProducts() {
        return expiredProducts;
    }

    public void setExpiredProducts(ArrayList<String> expiredProducts) {
        this.expiredProducts = expiredProducts;
    }

    /**
     * @return the names of the restricted products
     */
    public ArrayList<String> getRestrictedProducts() {
        return restrictedProducts;
    }

    public void setRestrictedProducts(ArrayList<String> restrictedProducts) {
        this.restrictedProducts = restrictedProducts;
    }
}
