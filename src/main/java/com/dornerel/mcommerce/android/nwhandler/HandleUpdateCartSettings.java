package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the selected delivery preference to the eRums cart held in CartPreferences, so the cart
 * service prices it for the same delivery and service type. The reply body is not read.
 */
public class HandleUpdateCartSettings extends NWHandlerBase {

    private static final String TAG = "HandleUpdateCartSettings";

    /**
     * @param del delegate that is told about errors; success has no callback
     */
    public HandleUpdateCartSettings(ExternalNWDelegate del) {
        super(del);
        setHttpMethod(HttpMethods.PUT);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The cart id is read when the URL is built, e.g. ".../cart/42/settings".
        CartPreferences preferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        return Settings.getERumsURL() + "/cart/" + preferences.getCartId() + "/settings";
    }

    @Override
    public boolean isErumEnableApi() {
        return true;
    }

    @Override
    protected String getRequestData() throws JSONException {
        // Both values come from the same selected delivery preference, e.g.
        // {"deliveryType":"DRIVEUP","serviceType":"PICKUP"}.
        int preferenceType = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext())
                .getSelectedDeliveryPreferenceType();
        JSONObject json = new JSONObject();
        json.put("deliveryType", Utils.getDeliveryTypeStringForERUMs(preferenceType));
        json.put("serviceType", Utils.getServiceTypeStringForERUMs(preferenceType));
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // Nothing to do: the delegate only listens for errors.
    }
}
