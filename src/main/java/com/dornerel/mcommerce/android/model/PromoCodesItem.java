package com.dornerel.mcommerce.android.model;

/**
 * One cart promotion (e.g. free delivery above a threshold) of the cart promotions content.
 * Dates read like "Jun 08, 2016 7:00:00 AM"; the threshold is a whole dollar amount as text.
 * Kept in the preferences as Gson JSON, by field name.
 */
public class PromoCodesItem {

    private String promoCode;
    private String promoDescription;
    private String threshold;
    private String startDate;
    private String endDate;
    private String legalDisclaimer;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoDescription() {
        return promoDescription;
    }

    public void setPromoDescription(String promoDescription) {
        this.promoDescription = promoDescription;
    }

    /**
     * @return the cart total from which the promotion applies, e.g. "35"
     */
    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLegalDisclaimer() {
        return legalDisclaimer;
    }

    public void setLegalDisclaimer(String legalDisclaimer) {
        this.legalDisclaimer = legalDisclaimer;
    }
}
