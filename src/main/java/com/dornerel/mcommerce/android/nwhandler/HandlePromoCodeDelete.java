/*
 * Removes promo codes by POSTing their list to /promocode and passes the promo-code state parsed
 * from the response to the delegate. It shares the endpoint and the POST method with adding a
 * code. Only the body differs: a "Codes" array here, against a single "code" value when adding.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.CartPromoCodeParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlePromoCodeDelete extends NWHandlerBase {

    public interface PromoCodeDelNWDelegate extends ExternalNWDelegate {
        public void onPromoCodeDelete(CartPromoCodeObject _result);
    }

    private static final String TAG = "HandlePromoDel";

    private PromoCodeDelNWDelegate delDelegate;
    private ArrayList<String> delPromos;

    private String urlEndPoint = "/promocode";

    public HandlePromoCodeDelete(PromoCodeDelNWDelegate nwDelegate, ArrayList<String> promos) {
        super(nwDelegate);
        this.delDelegate = nwDelegate;
        this.delPromos = promos;

        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        // A body that is not a JSON object throws JSONException here, so onPromoCodeDelete is not
        // called.
        JSONObject responseJson = new JSONObject(_result.getOutputContent());

        CartPromoCodeObject promoCodeObj = CartPromoCodeParser.parsePromoCodeCheckOut(responseJson);

        delDelegate.onPromoCodeDelete(promoCodeObj);
    }

    /**
     * Get the request data for the POST request.
     *
     * @return The request data as a JSON-formatted string.
     * @throws JSONException if creation of the request data fails.
     */
    @Override
    protected String getRequestData() throws JSONException {
        JSONArray promos = new JSONArray();

        int i = 0;
        for(String promo : delPromos) {
            // Codes keep the iteration order of the list, so ["A","B"] becomes
            // {"Codes":["A","B"]}, and an empty list sends {"Codes":[]}.
            promos.put(i, promo);
            i++;
        }

        JSONObject requestJson = new JSONObject();
        requestJson.put("Codes", promos);

        return requestJson.toString();
    }
}
