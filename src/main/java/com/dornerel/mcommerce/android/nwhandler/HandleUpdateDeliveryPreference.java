/*
 * Saves the user's delivery preference, either a delivery address id or a store number, with a
 * POST and then updates local preferences to match. getRequestData decides which kind of
 * preference is being sent and records it in isDugSelected, which onDataReceivedInternally reads
 * later, so the body must be built before the reply is handled. When a store number is set, the
 * handler also fetches that store's details and refreshes third-shift info. In that case it
 * reports to the delegate only after the store-details call returns, whether it succeeds or fails.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Log;

import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleUpdateDeliveryPreference extends NWHandlerBase {

    public interface UpdateDeliveryPrefNWDelegate extends ExternalNWDelegate {
        public void onPrefUpdated(int prefType, String storeNumber);

    }

    private UpdateDeliveryPrefNWDelegate dpDelegate = null;
    /**
     * Set only inside getRequestData, so it stays false until the body has been built.
     */
    private boolean isDugSelected = false;
    private int deliveryPreffType = -1;
    private int deliveryAddressId = -1;
    private String storeNumber = null;
    /**
     * Sentinel address id meaning that no address was chosen; it matches the -1 default of
     * deliveryAddressId.
     */
    private static int ADDR_UNSELECTED = -1;

    private static final String TAG = "HandleUpdateDelPref";

    public HandleUpdateDeliveryPreference(UpdateDeliveryPrefNWDelegate delegate, int prefType, int addressId, String roNo) {
        super(delegate);
        dpDelegate = delegate;
        deliveryPreffType = prefType;
        deliveryAddressId = addressId;
        storeNumber = roNo;
        setHttpMethod(HttpMethods.POST);
    }

    private String urlEndPoint = "/account/deliverypreferences";

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        final DeliveryTypePreferences dtp = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // With a store number, that store replaces the selected pickup store; otherwise the
        // address id is saved, which is the -1 sentinel if neither an address nor a store was
        // given.
        if (isDugSelected) {
            Log.v(TAG, "Old store " + dtp.getSelectedDugStoreNumber() + " new store " + storeNumber);
            dtp.setSelectedDugStoreNumber(storeNumber);
        } else {
            dtp.setSelectedDugAddressId(deliveryAddressId);
        }
        if (storeNumber != null) {
            UserPreferences pref = new UserPreferences(Settings.GetSingltone().getAppContext());
            pref.setStoreId(storeNumber);
            // Both callbacks call the delegate, so the preference update is reported even when the
            // store details fail; the third-shift refresh started just below runs on its own and
            // does not affect this callback.
            HandleStoreERumsDetails storeInfo = new HandleStoreERumsDetails(new HandleStoreERumsDetails.GetStoreDetailsDelegate() {
                @Override
                public void onNetworkResult(boolean currentCart) {
                    dpDelegate.onPrefUpdated(deliveryPreffType, storeNumber);
                }

                @Override
                public void onError(NetworkError error) {
                    LogAdapter.verbose(TAG, "HandleStoreERumsDetails - onDataReceivedInternally from HandleUpdateDeliveryPreference error: " + error.getErrorString());
                    dpDelegate.onPrefUpdated(deliveryPreffType, storeNumber);
                }
            }, storeNumber);
            storeInfo.startNwConnection();
            refreshThirdShiftInfo();
        } else {
            dpDelegate.onPrefUpdated(deliveryPreffType, storeNumber);
        }
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject obj = new JSONObject();
        // When both an address id and a store number are given, both go into the body and
        // isDugSelected ends up true, because the store check runs second.
        if (deliveryAddressId != ADDR_UNSELECTED) {
            isDugSelected = false;
            obj.put("addressid", deliveryAddressId);
        }
        if (storeNumber != null) {
            isDugSelected = true;
            obj.put("ro_no", storeNumber);
        }
        return obj.toString();
    }

    private void refreshThirdShiftInfo() {
        // Both callbacks only log, so the third-shift result is not passed on to any caller here.
        HandleGetThirdShiftInfo.ThirdShiftNWDelegate delegate = new HandleGetThirdShiftInfo.ThirdShiftNWDelegate() {
            @Override
            public void onThirdShiftReceived(List<ThirdShiftMessageObject> thirdShiftList) {
                Log.v(TAG, "Third shift info refreshed");
            }

            @Override
            public void onError(NetworkError error) {
                Log.w(TAG, "Third shift info was not available");
            }
        };
        HandleGetThirdShiftInfo info = new HandleGetThirdShiftInfo(delegate);
        info.startNwConnection();
    }
}
