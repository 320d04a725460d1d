package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the promo code deals (the promos table), and which stored products (rows of
 * promo_code_products) belong to which deal (the promos_products table, one row per deal id and
 * product id).
 */
public class PromosDBManager extends BaseDBManager {

    /**
     * Deals in the order of their offer type, the order the promo code list groups them in.
     */
    private static final String ORDER_BY = "offer_type, _id ASC";

    /**
     * Gets every stored deal, ordered by offer type.
     */
    public ArrayList<PromoCode> findAllPromos() {
        return readPromos(null);
    }

    /**
     * Gets the deal shown in the specials screen's banner: the first stored deal, or null when
     * there is none.
     */
    public PromoCode findDealBannerPromoCode() {
        ArrayList<PromoCode> promos = readPromos("1");
        return promos.isEmpty() ? null : promos.get(0);
    }

    /**
     * Gets the deals of the home screen's deals carousel: every stored deal, ordered by offer type.
     */
    public ArrayList<PromoCode> findDealsCarouselPromoCodes() {
        return readPromos(null);
    }

    /**
     * Gets the stored products of one deal.
     */
    public static List<ProductObject> getProductsForPromo(String dealID) {
        return new BaseDBManager().getProductArray("promo_code_products",
                "product_id IN (SELECT product_id FROM promos_products WHERE dealID = ?)",
                new String[]{dealID});
    }

    /**
     * Builds the promos_products rows that tie each product of the array (its "id") to the deal.
     */
    public static ArrayList<ContentValues> createCVForDealAndProduct(JSONArray products, String dealID) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product != null) {
                ContentValues row = new ContentValues();
                row.put("dealID", dealID);
                row.put("product_id", product.optString("id"));
                rows.add(row);
            }
        }
        return rows;
    }

    private ArrayList<PromoCode> readPromos(String limit) {
        ArrayList<PromoCode> promos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData(false, "promos", null, null, null, null, null, ORDER_BY, limit);
            while (cursor.moveToNext()) {
                PromoCode promo = new PromoCode();
                promo.setDealID(getString(cursor, "dealID"));
                promo.setPromoCode(getString(cursor, "promo_code"));
                promo.setTitle(getString(cursor, "title"));
                promo.setSubTitle(getString(cursor, "sub_title"));
                promo.setCtaText(getString(cursor, "cta_text"));
                promo.setImageLink(getString(cursor, "image_link"));
                promo.setOfferDescription(getString(cursor, "offer_description"));
                promo.setOfferType(new PromoCode.OfferType(getInt(cursor, "offer_type"),
                        getString(cursor, "offer_type_name")));
                promos.add(promo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return promos;
    }
}
