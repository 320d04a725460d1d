/*
 * Fetches the deals from the API base URL and turns each JSON deal into a PromoCode through
 * parsePromoCode, then into a database row through getPromoRow, so the list handed back and the
 * stored rows come from the same objects in the same order. All parsing ends before the database
 * is touched. Then the old rows are deleted, the new ones inserted and the load time saved. The
 * delegate is held only weakly and is told last, after storage.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the promo code deals, replaces the local promos table with them, records when they were
 * loaded and hands them to the delegate.
 */
public class HandleGetPromos extends NWHandlerBase {

    private static final String TAG = "HandleGetPromos";
    private final String urlEndPoint = "/PromoCodeDeals";
    /**
     * Weak, so a pending request does not keep the caller alive; if the caller is gone by the time
     * the reply arrives, the promos are still stored but no one is told.
     */
    private WeakReference<HandleGetPromosNWHandler> promosDelegate;

    public interface HandleGetPromosNWHandler extends ExternalNWDelegate {
        void onSuccess(List<PromoCode> promoCodes);
    }

    /**
     * @param del {@link HandleGetPromosNWHandler} delegate object set from invoking class
     */
    public HandleGetPromos(HandleGetPromosNWHandler del) {
        super(del);
        promosDelegate = new WeakReference<>(del);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject response = new JSONObject(result.getOutputContent());
        // A missing or non-array "promos" key throws JSONException before anything is stored.
        JSONArray promos = response.getJSONArray("promos");
        // Built side by side: index i of both lists is the same deal.
        List<PromoCode> promoCodes = new ArrayList<>();
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < promos.length(); i++) {
            PromoCode promoCode = parsePromoCode(promos.getJSONObject(i));
            promoCodes.add(promoCode);
            rows.add(getPromoRow(promoCode));
        }

        PromosDBManager promosDBManager = new PromosDBManager();
        // The loop above has already read every deal, so a malformed reply throws before this
        // delete and the old promos stay in place.
        promosDBManager.deleteData("promos", null, null);
        promosDBManager.insertData("promos", rows);

        // The promo code list reloads the promos 4 hours after this time stamp.
        new TimeStampPreferences(Settings.GetSingltone().getAppContext()).setPromoSpecialts(new Date().getTime());

        // Checked before the call, since the weakly held delegate may already have been collected.
        if (promosDelegate.get() != null) {
            promosDelegate.get().onSuccess(promoCodes);
        }
    }

    /**
     * Reads one deal, e.g. {"dealID":"12","promoCode":"SAVE10","title":"..","subTitle":"..",
     * "ctaText":"Shop now","imageLink":"..","offerDescription":"..","offerType":2,
     * "offerTypeName":"Free Delivery"}. Missing texts become "".
     */
    private PromoCode parsePromoCode(JSONObject promoJson) {
        PromoCode promoCode = new PromoCode();
        promoCode.setDealID(promoJson.optString("dealID"));
        promoCode.setPromoCode(promoJson.optString("promoCode"));
        promoCode.setTitle(promoJson.optString("title"));
        promoCode.setSubTitle(promoJson.optString("subTitle"));
        promoCode.setCtaText(promoJson.optString("ctaText"));
        promoCode.setImageLink(promoJson.optString("imageLink"));
        promoCode.setOfferDescription(promoJson.optString("offerDescription"));
        // A missing offerType reads as 0 and a missing offerTypeName as "".
        promoCode.setOfferType(new PromoCode.OfferType(promoJson.optInt("offerType"),
                promoJson.optString("offerTypeName")));
        return promoCode;
    }

    /**
     * Copies each field to its column of the promos table; apart from dealID the column names
     * differ from the JSON keys, e.g. "promoCode" is stored as promo_code.
     */
    private ContentValues getPromoRow(PromoCode promoCode) {
        ContentValues row = new ContentValues();
        row.put("dealID", promoCode.getDealID());
        row.put("promo_code", promoCode.getPromoCode());
        row.put("title", promoCode.getTitle());
        row.put("sub_title", promoCode.getSubTitle());
        row.put("cta_text", promoCode.getCtaText());
        row.put("image_link", promoCode.getImageLink());
        row.put("offer_description", promoCode.getOfferDescription());
        // The offer type is split into two columns, its number and its name.
        row.put("offer_type", promoCode.getOfferType().getIntVal());
        row.put("offer_type_name", promoCode.getOfferType().getName());
        return row;
    }
}
