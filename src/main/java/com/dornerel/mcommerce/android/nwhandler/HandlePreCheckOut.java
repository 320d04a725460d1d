/*
 * Runs the pre-checkout check and turns its response into a PreCheckoutExpiredItems object for the
 * delegate. The state value in the query comes from confirmRemoval: 1 for
 * Constants.ITEMS_NOT_AVAILABLE, 3 for Constants.REMOVE_EXPIRED_OFFERS and 0 otherwise. From the
 * response it reads the minimum-order flag, expired offers, expired products and restricted
 * products. On success it updates the promo-specials timestamp before calling the delegate.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.PreCheckoutExpiredItems;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlePreCheckOut extends NWHandlerBase {
    private static final String TAG = "HandleGetPromoCodes";
    private String urlEndPoint = "/precheckout?state=0";

    /**
     * Held as a plain reference, so onDataReceivedInternally calls it with no null check.
     */
    private PreCheckOutNWDelegate pcDel;
    private int confirmRemoval;

    public HandlePreCheckOut(PreCheckOutNWDelegate pcDel,int confirmRemoval) {
        super(pcDel);

        this.pcDel = pcDel;
        this.confirmRemoval = confirmRemoval;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        String urlString = Settings.getApiURL() + urlEndPoint;
        // replace swaps only the state parameter, so ITEMS_NOT_AVAILABLE gives
        // /precheckout?state=1.
        if (confirmRemoval == Constants.ITEMS_NOT_AVAILABLE) {
            urlString = Settings.getApiURL() + urlEndPoint.replace("state=0", "state=1");
        }
        else if (confirmRemoval == Constants.REMOVE_EXPIRED_OFFERS){
        	urlString = Settings.getApiURL() + urlEndPoint.replace("state=0", "state=3");
        }

        return urlString;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {

        JSONObject jObject = new JSONObject(networkResult.getOutputContent());
        PreCheckoutExpiredItems preCheckoutExpiredItems = new PreCheckoutExpiredItems();
        // optBoolean gives false when isLessMinimum is missing.
        preCheckoutExpiredItems.setLessMinimun(jObject.optBoolean("isLessMinimum"));

        JSONArray jArrayExpiredOffers = jObject.optJSONArray("expiredOffers");
        // A missing array and an empty one are both skipped, and each missing field inside an
        // offer becomes the empty string.
        if (jArrayExpiredOffers != null && jArrayExpiredOffers.length() > 0) {
            for (int i = 0; i < jArrayExpiredOffers.length(); i++) {
                JSONObject jsonExpiredOffers = jArrayExpiredOffers.optJSONObject(i);
                String clubKey = jsonExpiredOffers.optString("name");
                String promoDescription = jsonExpiredOffers.optString("promoDescription");
                String expiredDate = jsonExpiredOffers.optString("promoEndDate");
                String price = jsonExpiredOffers.optString("price");
                preCheckoutExpiredItems.setExpPromocCodes(promoDescription, expiredDate, clubKey, price);

            }
        }

        JSONArray jArrayRemovedOffers = jObject.optJSONArray("expiredProducts");
        // The list is set on the model even when it is empty, so the expired and restricted
        // product lists are never left unset.
        ArrayList<String> noLongerAvailableProducts = new ArrayList<String>();
        if (jArrayRemovedOffers != null && jArrayRemovedOffers.length() > 0) {
            for (int j = 0; j < jArrayRemovedOffers.length(); j++) {
                JSONObject obj = jArrayRemovedOffers.optJSONObject(j);
                String removedOffers = obj.optString("name");
                noLongerAvailableProducts.add(removedOffers);
            }
        }
        preCheckoutExpiredItems.setExpiredProducts(noLongerAvailableProducts);

        JSONArray jArrayRestrictedItems = jObject.optJSONArray("restrictproduct");
        ArrayList<String> restrictedProducts = new ArrayList<String>();
        if (jArrayRestrictedItems != null && jArrayRestrictedItems.length() > 0) {
            for (int k = 0; k < jArrayRestrictedItems.length(); k++) {
                JSONObject obj = jArrayRestrictedItems.optJSONObject(k);
                String restricteditems = obj.optString("name");
                restrictedProducts.add(restricteditems);
            }
        }
        preCheckoutExpiredItems.setRestrictedProducts(restrictedProducts);

        // Updating the PromoSpcials of TimeStamp value
        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        // The timestamp is updated on every successful response, even when nothing expired.
        timeStampPreferences.setPromoSpecialts(new Date().getTime());
        pcDel.onPreCheckout(preCheckoutExpiredItems);
    }

     /**
      * onPreCheckout receives the parsed result once for each successful response.
      */
     public interface PreCheckOutNWDelegate extends ExternalNWDelegate {
         void onPreCheckout(PreCheckoutExpiredItems preCheckoutExpiredItems);
     }
}
