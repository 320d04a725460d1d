package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornerel.mcommerce.android.model.OfferObject;

import java.util.ArrayList;

/**
 * Keeps the J4U offers (coupons) of the store (the offers table) and which product UPCs each
 * offer applies to (the offers_upc table, one row per offer and UPC).
 */
public class OffersDBManager extends BaseDBManager {

    /**
     * Gets the offers that apply to a product UPC, in stored order; empty when there are none.
     */
    public ArrayList<OfferObject> getOffersDetails(String productUpc) {
        ArrayList<OfferObject> offers = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData("offers", null,
                    "offerId IN (SELECT offerId FROM offers_upc WHERE offer_upc = ?)",
                    new String[]{productUpc}, null, null, null);
            while (cursor.moveToNext()) {
                OfferObject offer = new OfferObject();
                offer.setId(getString(cursor, "offerId"));
                offer.setTitle(getString(cursor, "title"));
                offer.setDesc(getString(cursor, "description"));
                offer.setPrice(getString(cursor, "price"));
                offer.setCouponType(getString(cursor, "coupon_type"));
                offer.setStatus(getString(cursor, "status"));
                offer.setUsageType(getString(cursor, "usage_type"));
                offer.setEndDate(getString(cursor, "end_date"));
                offer.setImage(getString(cursor, "image"));
                offer.setOfferSubPgm(getString(cursor, "offer_sub_pgm"));
                offer.setOfferProvider(getString(cursor, "offer_provider"));
                offer.setExtlOfferId(getString(cursor, "extl_offer_id"));
                offer.setSubPgm(getString(cursor, "sub_pgm"));
                offer.setHireCategories(getString(cursor, "hire_categories"));
                offer.setHireEvents(getString(cursor, "hire_events"));
                offer.setBogoMin(getInt(cursor, "bogo_min"));
                offer.setBogoAdded(getInt(cursor, "bogo_added"));
                offers.add(offer);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return offers;
    }

    /**
     * Updates the stored offer with the given id, e.g. its status to "C" once clipped or back to
     * "U". Only the non-null values are written; the others keep what is stored.
     *
     * @return the number of rows updated
     */
    public int updateOfferDetailsByOfferId(String offerId, String status, String usageType, String endDate,
                                           String offerProvider, String extlOfferId, String subPgm,
                                           String hireCategories, String hireEvents) {
        ContentValues values = new ContentValues();
        putIfNotNull(values, "status", status);
        putIfNotNull(values, "usage_type", usageType);
        putIfNotNull(values, "end_date", endDate);
        putIfNotNull(values, "offer_provider", offerProvider);
        putIfNotNull(values, "extl_offer_id", extlOfferId);
        putIfNotNull(values, "sub_pgm", subPgm);
        putIfNotNull(values, "hire_categories", hireCategories);
        putIfNotNull(values, "hire_events", hireEvents);
        if (values.size() == 0) {
            return 0;
        }
        return updateData("offers", values, "offerId = ?", new String[]{offerId});
    }

    private void putIfNotNull(ContentValues values, String column, String value) {
        if (value != null) {
            values.put(column, value);
        }
    }
}
