/*
 * Applies one promo code by POSTing it to /promocode and passes the promo-code state parsed from
 * the response to the delegate. Zip-for-guest mode is turned off in the constructor. The response
 * goes through the same checkout parser used when codes are listed or removed.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.CartPromoCodeParser;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlePromoCodeAdd extends NWHandlerBase {

    public interface PromoCodeAddNWDelegate extends ExternalNWDelegate {
        public void onPromoCodeAdd(CartPromoCodeObject _result);
    }

    private static final String TAG = "HandlePromoAdd";

    private PromoCodeAddNWDelegate addDelegate;
    private String promoCode;

    private String urlEndPoint = "/promocode";

    public HandlePromoCodeAdd(PromoCodeAddNWDelegate nwDelegate, String promoCode) {
        super(nwDelegate);
        this.addDelegate = nwDelegate;
        this.promoCode = promoCode;
        super.setUsingZipForGuest(false);
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        // A body that is not a JSON object throws JSONException here, so onPromoCodeAdd is not
        // called.
        JSONObject responseJson = new JSONObject(_result.getOutputContent());

        CartPromoCodeObject promoCodeObj = CartPromoCodeParser.parsePromoCodeCheckOut(responseJson);

        addDelegate.onPromoCodeAdd(promoCodeObj);
    }

    /**
     * Get the request data for the POST request.
     *
     * @return The request data as a JSON-formatted string.
     * @throws JSONException if creation of the request data fails.
     */
    @Override
    protected String getRequestData() throws JSONException {

        JSONObject requestJson = new JSONObject();
        // Only the single code goes into the body, for example {"code":"SAVE10"}.
        requestJson.put("code", promoCode);

        return requestJson.toString();
    }
}
