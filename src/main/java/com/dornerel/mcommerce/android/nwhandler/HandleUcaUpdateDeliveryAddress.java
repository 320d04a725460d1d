/*
 * Posts one delivery address for the signed-in customer to the customer-addresses service and
 * hands the address parsed from the reply to a caller-supplied delegate. The constructor sets the
 * request up as an authenticated POST. The base handler then asks getUrl for the target and
 * getRequestData for the Gson-serialized body, and passes the response to
 * onDataReceivedInternally. The delegate is held only weakly, so a delegate that has already been
 * collected gets no callback.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class HandleUcaUpdateDeliveryAddress extends UcaApiHandlerBase {

    private final String TAG = HandleUcaUpdateDeliveryAddress.class.getSimpleName();

    private UserPreferences userPreferences;

    private WeakReference<UpdateProfileWithDeliveryAddressNWDelegate> delegate = null;

    private Address addressRequestObj;

    private String urlEndPoint = "/customers/%s/addresses";

    public interface UpdateProfileWithDeliveryAddressNWDelegate extends ExternalNWDelegate {
        void onDeliveryAddressUpdateReceived(Address deliveryAddress);
    }

    public HandleUcaUpdateDeliveryAddress(UpdateProfileWithDeliveryAddressNWDelegate del, Address addressReqObj) {
        super(del);
        this.addressRequestObj = addressReqObj;
        this.delegate = new WeakReference<>(del);
        setAuthenticationEnabled(true);
        setHttpMethod(NWHandlerBase.HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        // The %s slot in urlEndPoint is filled with the customer id read from user preferences
        // when the URL is built, so the path follows whoever is signed in at that moment.
        return Settings.getUcaApiURL() + String.format(urlEndPoint, new UserPreferences(Settings
                .GetSingltone().getAppContext()).getSafeCustGuID());
    }

    @Override
    protected String getRequestData() throws JSONException {
        Gson gson = new Gson();
        return gson.toJson(addressRequestObj);
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {

        Address deliveryAddress = new Gson()
                .fromJson(result.getOutputContent(), Address.class);

        if (delegate != null && delegate.get() != null) {
            // Gson returns null for an empty body, so that case is reported to the delegate as a
            // responsestringempty error instead of an address.
            if (deliveryAddress != null) {
                delegate.get().onDeliveryAddressUpdateReceived(deliveryAddress);
            } else {
                LogAdapter.verbose(TAG, "Delivery Address update failed. Response: " + result.getOutputContent());
                delegate.get().onError(new NetworkError("responsestringempty",
                        HandlerBaseClass.getErrorString("responsestringempty"),
                        getHandlerErrorLabelName()));
            }
        }
    }

}
