/*
 * Reads the cart's current promo codes from /promocode and hands the parsed CartPromoCodeObject to
 * the delegate. Neither the HTTP method nor a request body is set here, so both come from the base
 * class.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.CartPromoCodeParser;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlePromoCodeGet extends NWHandlerBase {

    public interface PromoCodeGetNWDelegate extends ExternalNWDelegate {
        public void onPromoCodesReceived(CartPromoCodeObject _result);
    }

    private static final String TAG = "HandleGetPromoCodes";

    private PromoCodeGetNWDelegate pcGetDel;

    private String urlEndPoint = "/promocode";

    public HandlePromoCodeGet(PromoCodeGetNWDelegate nwDelegate) {
        super(nwDelegate);
        this.pcGetDel = nwDelegate;

        // Zip-for-guest mode is off, matching the add handler for the same endpoint.
        setUsingZipForGuest(false);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        // Parse response
        JSONObject responseJson = new JSONObject(_result.getOutputContent());

        // Create the object and populate the result
        CartPromoCodeObject promoCodeObj = CartPromoCodeParser.parsePromoCodeCheckOut(responseJson);

        // Finished processing
        pcGetDel.onPromoCodesReceived(promoCodeObj);
    }
}
