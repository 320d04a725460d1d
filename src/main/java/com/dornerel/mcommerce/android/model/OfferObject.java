package com.dornerel.mcommerce.android.model;

/**
 * A coupon (J4U offer) that applies to products. Gson maps it by field name, both from the offer
 * JSON of a product and when a screen passes the offers on as JSON text in its arguments.
 * Status is "C" once the shopper has clipped the coupon and "U" before.
 */
public class OfferObject {

    private String id;
    private String title;
    private String desc;
    private String price;
    private String couponType;
    private String status;
    private String usageType;
    private String endDate;
    private String image;
    private String offerSubPgm;
    private String offerProvider;
    private String extlOfferId;
    private String subPgm;
    private String hireCategories;
    private String hireEvents;
    private int bogoMin;
    private int bogoAdded;
    private String productId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the brand line, may hold HTML
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the offer text, may hold HTML
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return the savings as shown, e.g. "$1.00"
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return "pd" personalized deal, "mf" manufacturer coupon or "cc" club card coupon
     */
    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * @return "C" clipped or "U" not clipped
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return "U" for an offer usable without limit, anything else for a one-time offer
     */
    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    /**
     * @return the last day of the offer as a JSON date, e.g. "/Date(1420070400000)/"
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return the offer's sub-program code; "07" for box-top offers
     */
    public String getOfferSubPgm() {
        return offerSubPgm;
    }

    public void setOfferSubPgm(String offerSubPgm) {
        this.offerSubPgm = offerSubPgm;
    }

    public String getOfferProvider() {
        return offerProvider;
    }

    public void setOfferProvider(String offerProvider) {
        this.offerProvider = offerProvider;
    }

    public String getExtlOfferId() {
        return extlOfferId;
    }

    public void setExtlOfferId(String extlOfferId) {
        this.extlOfferId = extlOfferId;
    }

    public String getSubPgm() {
        return subPgm;
    }

    public void setSubPgm(String subPgm) {
        this.subPgm = subPgm;
    }

    public String getHireCategories() {
        return hireCategories;
    }

    public void setHireCategories(String hireCategories) {
        this.hireCategories = hireCategories;
    }

    public String getHireEvents() {
        return hireEvents;
    }

    public void setHireEvents(String hireEvents) {
        this.hireEvents = hireEvents;
    }

    /**
     * @return how many items a buy-one-get-one offer needs in the cart
     */
    public int getBogoMin() {
        return bogoMin;
    }

    public void setBogoMin(int bogoMin) {
        this.bogoMin = bogoMin;
    }

    /**
     * @return how many of the offer's items are in the cart now
     */
    public int getBogoAdded() {
        return bogoAdded;
    }

    public void setBogoAdded(int bogoAdded) {
        this.bogoAdded = bogoAdded;
    }

    /**
     * @return the product the offer was clipped from
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
