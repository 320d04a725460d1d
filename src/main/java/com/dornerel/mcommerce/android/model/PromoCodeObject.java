package com.dornerel.mcommerce.android.model;

/**
 * A promo code row of the local promo_code table, as PromoCodeDBManager reads it; the same class
 * also stands for the header rows the manager puts before each offer type.
 */
public class PromoCodeObject {

    private String imageLink;
    private String buttonTitle;
    private String title;
    private String subTitle;
    private String description;
    private String offerType;
    private String productListId;
    private String detailimageLink;
    private String promoInterstitial;
    private String promoCode;
    private String infoLabel;
    private String promoLandingImage1;
    private String promoLandingImage2;
    private String brandName;
    private String offerDescription;
    private int itemType;

    /**
     * @return the image shown in the list
     */
    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the kind of offer; rows of one kind are listed under one header
     */
    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    /**
     * @return the id of the list of products the code applies to
     */
    public String getProductListId() {
        return productListId;
    }

    public void setProductListId(String productListId) {
        this.productListId = productListId;
    }

    /**
     * @return the image shown on the code's detail page
     */
    public String getDetailimageLink() {
        return detailimageLink;
    }

    public void setDetailimageLink(String detailimageLink) {
        this.detailimageLink = detailimageLink;
    }

    public String getPromoInterstitial() {
        return promoInterstitial;
    }

    public void setPromoInterstitial(String promoInterstitial) {
        this.promoInterstitial = promoInterstitial;
    }

    /**
     * @return the code to enter at checkout
     */
    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getInfoLabel() {
        return infoLabel;
    }

    public void setInfoLabel(String infoLabel) {
        this.infoLabel = infoLabel;
    }

    public String getPromoLandingImage1() {
        return promoLandingImage1;
    }

    public void setPromoLandingImage1(String promoLandingImage1) {
        this.promoLandingImage1 = promoLandingImage1;
    }

    public String getPromoLandingImage2() {
        return promoLandingImage2;
    }

    public void setPromoLandingImage2(String promoLandingImage2) {
        this.promoLandingImage2 = promoLandingImage2;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    /**
     * @return the row type: 0 first entry, 1 offer type header, 2 promo code
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
