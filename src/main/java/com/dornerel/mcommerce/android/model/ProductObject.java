package com.dornerel.mcommerce.android.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One product as the catalogue, the cart and the order history show it. Filled by ProductParser
 * from the server's product JSON or by the product DB managers from their rows; the screens also
 * keep the user's pending cart change on it (quantities, action name, notes, substitution).
 * Text fields that screens compare without a null check start as "".
 */
public class ProductObject {

    /**
     * Size token that the server puts in image links of the standard (pod) size.
     */
    private static final String POD_IMAGE_SIZE = "100x100";

    /**
     * Pattern of the promo end date in the product JSON and rows.
     */
    private static final String PROMO_END_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Image sizes the server offers for a product image.
     */
    public enum ProductImageDimensions {
        DETAILS("200x200");

        private final String size;

        ProductImageDimensions(String size) {
            this.size = size;
        }

        /**
         * @return the size token in the image link, e.g. "200x200"
         */
        public String getSize() {
            return size;
        }
    }

    /**
     * How the end date reads in a promo heading.
     */
    public enum PromoEndDateFormat {
        /**
         * e.g. 12/31/2026
         */
        NUMERIC_MONTH
    }

    /**
     * The price texts shown for a quantity of this product.
     */
    public static class PriceWrapper {
        /**
         * The price for the quantity with a dollar sign, e.g. "$7.98".
         */
        public String price;
        /**
         * The unit price text, e.g. "$0.25/oz"; "" when the product has none.
         */
        public String perUnitPrice;
        /**
         * The price for the quantity as a number, e.g. 7.98.
         */
        public double priceWithoutSymbol;
    }

    /**
     * The promotion running on a product, as the cart shows it.
     */
    public static class ProductPromo {
        private boolean onPromo;
        private String promoHeading;

        ProductPromo(boolean onPromo, String promoHeading) {
            this.onPromo = onPromo;
            this.promoHeading = promoHeading;
        }

        /**
         * @return true when the product has a promo description and its end date, if any, is not
         * past
         */
        public boolean isOnPromo() {
            return onPromo;
        }

        /**
         * @return the promo description, followed by ", ends " and the end date when there is one;
         * "" when not on promo
         */
        public String getPromoHeading() {
            return promoHeading;
        }
    }

    private String productId;
    private String name;
    private String upc;
    private double price;
    private String pricePer = "";
    private String imageLink;
    private String aisleId;
    private String aisleName;
    private String departmentName;
    private String shelfName;
    private String sellByWeight = "";
    private int displayType;
    private String promoType = "";
    private double promoPrice;
    private String promoDesc = "";
    private String promoText = "";
    private String promoEndDate = "";
    private int restrictedValue;
    private int unAvailable;
    private String prop65WarningTypeCD = "";
    private String prop65WarningText = "";
    private boolean prop65WarningIconRequired;
    private String nutritionDetails = "";
    private String productDetails = "";
    private ArrayList<OfferObject> availableOffers = new ArrayList<>();

    private float quantity;
    private float oldQuantity;
    private float localChangeQty;
    private float previousQuantity;
    private String actionName;
    private boolean itemUpdating;
    private int itemType;

    private String comment = "";
    private String commentTemp = "";
    private String substitutionValue = "";
    private String substitutionTempValue = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    /**
     * @return the price of one unit (or one pound for products sold by weight)
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * @return the unit price text, e.g. "$0.25/oz", or ""
     */
    public String getPricePer() {
        return pricePer;
    }

    public void setPricePer(String pricePer) {
        this.pricePer = pricePer == null ? "" : pricePer;
    }

    /**
     * @return the image link as the server gave it, at the standard size
     */
    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * @param dimensions the size wanted
     * @return the image link with the standard size token swapped for the wanted one; null
     * without an image link
     */
    public String getImageUrl(ProductImageDimensions dimensions) {
        if (imageLink == null) {
            return null;
        }
        return imageLink.replace(POD_IMAGE_SIZE, dimensions.getSize());
    }

    public String getAisleId() {
        return aisleId;
    }

    public void setAisleId(String aisleId) {
        this.aisleId = aisleId;
    }

    public String getAisleName() {
        return aisleName;
    }

    public void setAisleName(String aisleName) {
        this.aisleName = aisleName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    /**
     * @return "W" for a product sold by weight, "I" for one sold by item
     */
    public String getSellByWeight() {
        return sellByWeight;
    }

    public void setSellByWeight(String sellByWeight) {
        this.sellByWeight = sellByWeight == null ? "" : sellByWeight;
    }

    /**
     * @return 2 for a product whose quantity may be a fraction (sold by weight), otherwise 1
     */
    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * @return "P" for a club price, "B" for buy one get one, "M" for a multi-buy, or ""
     */
    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType == null ? "" : promoType;
    }

    /**
     * @return the regular price that a "P" promo lowers, 0 without one
     */
    public double getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc == null ? "" : promoDesc;
    }

    public String getPromoText() {
        return promoText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText == null ? "" : promoText;
    }

    /**
     * @return the promo end date as stored, "yyyy-MM-dd", or ""
     */
    public String getPromoEndDate() {
        return promoEndDate;
    }

    public void setPromoEndDate(String promoEndDate) {
        this.promoEndDate = promoEndDate == null ? "" : promoEndDate;
    }

    /**
     * @param numericMonth true for "12/31/2026", false for "Dec 31, 2026"
     * @return the promo end date as shown, or "" when there is none or it cannot be read
     */
    public String getPromoEndDate(boolean numericMonth) {
        Date end = parsePromoEndDate();
        if (end == null) {
            return "";
        }
        String pattern = numericMonth ? "MM/dd/yyyy" : "MMM d, yyyy";
        return new SimpleDateFormat(pattern, Locale.US).format(end);
    }

    /**
     * @param format how the end date reads in the heading
     * @return the promotion of this product
     */
    public ProductPromo getProductPromo(PromoEndDateFormat format) {
        if (TextUtils.isEmpty(promoDesc) || promoDesc.equalsIgnoreCase("null")) {
            return new ProductPromo(false, "");
        }
        Date end = parsePromoEndDate();
        if (end == null) {
            return new ProductPromo(true, promoDesc);
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (end.before(today.getTime())) {
            return new ProductPromo(false, "");
        }
        String endText = getPromoEndDate(format == PromoEndDateFormat.NUMERIC_MONTH);
        return new ProductPromo(true, promoDesc + ", ends " + endText);
    }

    private Date parsePromoEndDate() {
        if (TextUtils.isEmpty(promoEndDate)) {
            return null;
        }
        try {
            return new SimpleDateFormat(PROMO_END_DATE_PATTERN, Locale.US).parse(promoEndDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @param qty the quantity (pounds for a product sold by weight)
     * @return the price texts for that quantity, e.g. 2 of a 3.99 product give "$7.98"
     */
    public PriceWrapper displayPriceForQty(float qty) {
        PriceWrapper wrapper = new PriceWrapper();
        wrapper.priceWithoutSymbol = Math.round(price * qty * 100) / 100.0;
        wrapper.price = String.format(Locale.US, "$%.2f", wrapper.priceWithoutSymbol);
        wrapper.perUnitPrice = pricePer;
        return wrapper;
    }

    /**
     * @return a non-zero value for a product that may not be sold in every delivery window (e.g.
     * alcohol)
     */
    public int getRestrictedValue() {
        return restrictedValue;
    }

    public void setRestrictedValue(int restrictedValue) {
        this.restrictedValue = restrictedValue;
    }

    /**
     * @return 1 when the store no longer sells the product, otherwise 0
     */
    public int isUnAvailable() {
        return unAvailable;
    }

    public void setUnAvailable(int unAvailable) {
        this.unAvailable = unAvailable;
    }

    /**
     * @return "C" when a Prop 65 warning applies, otherwise ""
     */
    public String getProp65WarningTypeCD() {
        return prop65WarningTypeCD;
    }

    public void setProp65WarningTypeCD(String prop65WarningTypeCD) {
        this.prop65WarningTypeCD = prop65WarningTypeCD == null ? "" : prop65WarningTypeCD;
    }

    public String getProp65WarningText() {
        return prop65WarningText;
    }

    public void setProp65WarningText(String prop65WarningText) {
        this.prop65WarningText = prop65WarningText == null ? "" : prop65WarningText;
    }

    public boolean isProp65WarningIconRequired() {
        return prop65WarningIconRequired;
    }

    public void setProp65WarningIconRequired(boolean prop65WarningIconRequired) {
        this.prop65WarningIconRequired = prop65WarningIconRequired;
    }

    /**
     * @return the nutrition facts as JSON array text, or ""
     */
    public String getNutritionDetails() {
        return nutritionDetails;
    }

    public void setNutritionDetails(String nutritionDetails) {
        this.nutritionDetails = nutritionDetails;
    }

    /**
     * @return the detail rows ({"header","value"} objects) as JSON array text, or ""
     */
    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * @return the coupons that apply to this product; never null
     */
    public ArrayList<OfferObject> getAvailableOffers() {
        return availableOffers;
    }

    public void setAvailableOffers(ArrayList<OfferObject> availableOffers) {
        this.availableOffers = availableOffers == null ? new ArrayList<OfferObject>() : availableOffers;
    }

    /**
     * @return the quantity in the cart (pounds for a product sold by weight), 0 when not in it
     */
    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the quantity before the pending change, restored when the change fails
     */
    public float getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(float oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    /**
     * @return the quantity the user has typed but not yet sent
     */
    public float getLocalChangeQty() {
        return localChangeQty;
    }

    public void setLocalChangeQty(float localChangeQty) {
        this.localChangeQty = localChangeQty;
    }

    /**
     * @return the quantity bought in the last order
     */
    public float getPreviousQuantity() {
        return previousQuantity;
    }

    public void setPreviousQuantity(float previousQuantity) {
        this.previousQuantity = previousQuantity;
    }

    /**
     * @return the pending cart action: "scAdd", "add_quantity", "remove_quantity", "scRemove"
     */
    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public boolean isItemUpdating() {
        return itemUpdating;
    }

    /**
     * Marks the product while its cart change is on its way to the server.
     */
    public void setItemUpdating(boolean itemUpdating) {
        this.itemUpdating = itemUpdating;
    }

    /**
     * @return the row type in product lists; 0 for a product, other values for header and footer
     * rows
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * @return the shopper's note for the picker, "" when none
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment == null ? "" : comment;
    }

    /**
     * @return the note being edited and remembered, not yet saved
     */
    public String getCommentTemp() {
        return commentTemp;
    }

    public void setCommentTemp(String commentTemp) {
        this.commentTemp = commentTemp == null ? "" : commentTemp;
    }

    /**
     * @return the substitution choice: "TS" same brand, "MC" same size, "NS" no substitution
     */
    public String getSubstitutionValue() {
        return substitutionValue;
    }

    public void setSubstitutionValue(String substitutionValue) {
        this.substitutionValue = substitutionValue == null ? "" : substitutionValue;
    }

    /**
     * @return the substitution choice being edited and remembered, not yet saved
     */
    public String getSubstitutionTempValue() {
        return substitutionTempValue;
    }

    public void setSubstitutionTempValue(String substitutionTempValue) {
        this.substitutionTempValue = substitutionTempValue == null ? "" : substitutionTempValue;
    }
}
