package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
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
 * Builds the handler that loads the J4U offers of a store. Signed-in customers get their clip
 * status with each offer, since the handler sends the auth token when there is one.
 */
public class HandleJ4UOffersFactory {

    /**
     * Receives the offers of a store.
     */
    public interface J4UOffersNWDelegate extends ExternalNWDelegate {
        void onJ4UOffersReceived(List<OfferObject> offers);
    }

    /**
     * @param delegate {@link J4UOffersNWDelegate} delegate object set from invoking class
     * @param storeId  the store whose offers are loaded
     * @return the handler, not yet started
     */
    public static NWHandlerBase getJ4UOffersImpl(J4UOffersNWDelegate delegate, String storeId) {
        return new HandleJ4UOffers(delegate, storeId);
    }

    /**
     * Loads the offers of one store, replaces the local offers (and the UPCs each applies to) with
     * them, records when they were loaded and hands them to the delegate.
     */
    static class HandleJ4UOffers extends NWHandlerBase {

        private static final String TAG = "HandleJ4UOffers";
        private final String urlEndPoint = "/offers";
        private WeakReference<J4UOffersNWDelegate> offersDelegate;
        private String storeId;

        HandleJ4UOffers(J4UOffersNWDelegate del, String storeId) {
            super(del);
            offersDelegate = new WeakReference<>(del);
            this.storeId = storeId;
            setUsingZipForGuest(false);
            HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
        }

        @Override
        protected String getUrl() {
            return Settings.getJ4UApiURL() + urlEndPoint;
        }

        @Override
        protected List<Pair<String, String>> getQueryParameters() {
            List<Pair<String, String>> queryParams = new ArrayList<>();
            // A null store id sends no parameter, and the server picks the customer's store.
            if (storeId != null) {
                queryParams.add(new Pair<>("storeId", storeId));
            }
            return queryParams;
        }

        @Override
        protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
            JSONObject response = new JSONObject(result.getOutputContent());
            // A missing or non-array "offers" key throws JSONException before anything is stored.
            JSONArray offersJson = response.getJSONArray("offers");
            Gson gson = new Gson();
            List<OfferObject> offers = new ArrayList<>();
            ArrayList<ContentValues> offerRows = new ArrayList<>();
            ArrayList<ContentValues> upcRows = new ArrayList<>();
            for (int i = 0; i < offersJson.length(); i++) {
                // Gson maps each offer by field name, e.g. {"id":"O1","desc":"..","status":"U",
                // "upcs":["0001111040101"]}; "upcs" lists the products the offer applies to.
                JSONObject offerJson = offersJson.getJSONObject(i);
                OfferObject offer = gson.fromJson(offerJson.toString(), OfferObject.class);
                // An offer without a status has not been clipped.
                if (offer.getStatus() == null) {
                    offer.setStatus("U");
                }
                offers.add(offer);
                offerRows.add(getOfferRow(offer));
                JSONArray upcs = offerJson.optJSONArray("upcs");
                if (upcs != null) {
                    for (int j = 0; j < upcs.length(); j++) {
                        ContentValues upcRow = new ContentValues();
                        upcRow.put("offerId", offer.getId());
                        upcRow.put("offer_upc", upcs.getString(j));
                        upcRows.add(upcRow);
                    }
                }
            }

            OffersDBManager offersDBManager = new OffersDBManager();
            offersDBManager.deleteData("offers", null, null);
            offersDBManager.deleteData("offers_upc", null, null);
            offersDBManager.insertData("offers", offerRows);
            offersDBManager.insertData("offers_upc", upcRows);

            new TimeStampPreferences(Settings.GetSingltone().getAppContext()).setJ4UOfferts(new Date().getTime());

            if (offersDelegate.get() != null) {
                offersDelegate.get().onJ4UOffersReceived(offers);
            }
        }

        private ContentValues getOfferRow(OfferObject offer) {
            ContentValues row = new ContentValues();
            row.put("offerId", offer.getId());
            row.put("title", offer.getTitle());
            row.put("description", offer.getDesc());
            row.put("price", offer.getPrice());
            row.put("coupon_type", offer.getCouponType());
            row.put("status", offer.getStatus());
            row.put("usage_type", offer.getUsageType());
            row.put("end_date", offer.getEndDate());
            row.put("image", offer.getImage());
            row.put("offer_sub_pgm", offer.getOfferSubPgm());
            row.put("offer_provider", offer.getOfferProvider());
            row.put("extl_offer_id", offer.getExtlOfferId());
            row.put("sub_pgm", offer.getSubPgm());
            row.put("hire_categories", offer.getHireCategories());
            row.put("hire_events", offer.getHireEvents());
            row.put("bogo_min", offer.getBogoMin());
            row.put("bogo_added", offer.getBogoAdded());
            return row;
        }
    }
}
