package com.dornerel.mcommerce.android.model;

/**
 * A promo code deal of the specials screens: a code the shopper can enter at checkout (or a
 * deal without one) with its texts, image and the products it applies to (found by its deal id).
 * The promo code list also uses bare PromoCode objects as section headers, holding only an offer
 * type and item type 1.
 */
public class PromoCode {

    /**
     * The kind of deal, which groups the promo code list into sections.
     */
    public static class OfferType {

        private int intVal;
        private String name;

        /**
         * @param intVal the kind's number, the order of its section
         * @param name the kind's name, e.g. "Free Delivery"
         */
        public OfferType(int intVal, String name) {
            this.intVal = intVal;
            this.name = name;
        }

        public int getIntVal() {
            return intVal;
        }

        public String getName() {
            return name;
        }

        /**
         * @return the kind's name
         */
        @Override
        public String toString() {
            return name;
        }
    }

    private String dealID;
    private String promoCode;
    private String title;
    private String subTitle;
    private String ctaText;
    private String imageLink;
    private String offerDescription;
    private OfferType offerType;
    private int itemType;

    /**
     * @return the id the deal's products are fetched and stored under
     */
    public String getDealID() {
        return dealID;
    }

    public void setDealID(String dealID) {
        this.dealID = dealID;
    }

    /**
     * @return the code to enter at checkout, or "" for a deal without one
     */
    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * @return the headline, may hold HTML
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the second line, may hold HTML
     */
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * @return the call-to-action text shown after the sub title, e.g. "Shop now"
     */
    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * @return the terms of the deal
     */
    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    /**
     * @return the row type in the promo code list: 1 section header, otherwise 0
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
