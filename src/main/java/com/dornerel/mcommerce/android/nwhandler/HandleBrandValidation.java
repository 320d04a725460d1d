/*
 * Sends a sign-in request and turns the JSON response into saved user and delivery settings before
 * notifying the delegate. onDataReceivedInternally first saves registration, brand, store id and
 * order count through setUserPreferences. It then updates DeliveryTypePreferences and the
 * drive_up_and_go table from DeliveryOptions and dugStores, and starts a separate third-shift
 * request. setUserPreferences sets the isStoreChanged field, which is read when the delegate is
 * called, so both steps work on the same response. onErrorReceivedInternally keeps a non-empty
 * error string in UserPreferences and reports the error as handled.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleBrandValidation extends NWHandlerBase {

    /**
     * Receives the updated delivery preferences and whether the response's store id differed from
     * the stored one.
     */
    public interface BrandValidationNWHandler extends ExternalNWDelegate {
        void onNetworkResultBrandValidation(DeliveryTypePreferences deliveryOptions, boolean storeChanged);
    }

    private WeakReference<BrandValidationNWHandler> nwDelegate;
    private static final String TAG = "HandleBrandValidation";
    private final String urlEndPoint = "/signin";
    /**
     * Equals 432,000,000 ms; a matching delivery preference last updated longer ago than this
     * raises the DUG show flag again.
     */
    private final long UPDATE_PERIOD = 5 * 24 * 60 * 60 * 1000; // 5 days
    /**
     * Null unless passed to the two-argument public constructor; when set, getHeaders appends its
     * header.
     */
    private SfwyAuthToken tempToken;
    /**
     * Set by setUserPreferences and never reset in this class, so once a store change is seen it
     * stays true for this instance.
     */
    private boolean isStoreChanged = false;
    /**
     * Only the private constructor sets this; the public one-argument constructor passes false.
     */
    private boolean forceHideDugPage = false;

    /**
     * @param nwDelegate Delegate should have implemented Network interface class - BrandValidationNWHandler
     * @param tempToken : Optional; when set, authentication is disabled and its header is sent.
     */
    public HandleBrandValidation(BrandValidationNWHandler nwDelegate, SfwyAuthToken tempToken) {
        super(nwDelegate);
        this.nwDelegate = new WeakReference<BrandValidationNWHandler>(nwDelegate);
        this.tempToken = tempToken;
        // A supplied token stands in for normal authentication, so the base class is told not to
        // authenticate this request.
        if (tempToken != null) {
            this.setAuthenticationEnabled(false);
        }
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }


    /**
     * @param nwDelegate Delegate should have implemented Network interface class -
     *                   BrandValidationNWHandler
     */
    public HandleBrandValidation(BrandValidationNWHandler nwDelegate) {
        this(nwDelegate, false);

    }

    private HandleBrandValidation(BrandValidationNWHandler nwDelegate, boolean hideDugPage) {
        super(nwDelegate);
        this.nwDelegate = new WeakReference<BrandValidationNWHandler>(nwDelegate);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
        this.forceHideDugPage = hideDugPage;
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getHeaders() {
        List<Pair<String, String>> headers = super.getHeaders();
        if (tempToken != null) {
            headers.add(new Pair<String, String>(tempToken.getHeaderName(), tempToken
                    .getHeaderValue()));
        }
        return headers;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {
        String jsonString = data.getOutputContent();

        // A malformed body throws JSONException here, before any preference is written.
        JSONObject rootObject = new JSONObject(jsonString);

        // parse for registered user
        boolean registered = rootObject.optBoolean("registered");
        // User preferences are saved before DeliveryOptions is checked, so they are kept even when
        // the method later throws for a missing DeliveryOptions.
        setUserPreferences(rootObject, registered);

        JSONArray dugStoreArray = rootObject.optJSONArray("dugStores");
        JSONObject deliveryOptions = rootObject.optJSONObject("DeliveryOptions");
        DeliveryTypePreferences deliveryPref = new DeliveryTypePreferences(Settings
                .GetSingltone().getAppContext());

        if (deliveryOptions != null) {
            deliveryPref.setIsUnattendedSupported(deliveryOptions.optBoolean
                    ("UnattendedDeliveryIsEnabled", false));

            // DUG counts as supported only when dugStores is present and has at least one entry.
            boolean dugAvailable = (dugStoreArray != null && dugStoreArray.length() > 0);
            deliveryPref.setIsDriveUpAndGoSupported(dugAvailable);

            String deliveryPreferenceString = deliveryOptions.optString("DeliveryPreference", null);
            // The check below compares the server value with the stored type before
            // setSelectedDeliveryPreferenceType overwrites it further down, so this block must
            // stay ahead of that call.
            if (dugAvailable && !forceHideDugPage) {
                /*
                 * If the stored delivery type id value is different than the delivery type id received
                 * from service, set DUG flag. DUG flag is also set,
                 * if date of last update is greater than 5 days
                 */
                if (deliveryPreferenceString != null && deliveryPreferenceString.compareToIgnoreCase(Utils
                        .getDeliveryPreferenceConversionString(
                                deliveryPref.getSelectedDeliveryPreferenceType(), false)) == 0
                        && deliveryPref.getLastUpdate() != null) {
                    if (deliveryPref.getLastUpdate() != null) {
                        Date today = new Date();
                        long diff = today.getTime() - deliveryPref.getLastUpdate().getTime();
                        // The flag is only raised here, never cleared. A last update six days ago
                        // gives a diff of 518,400,000 ms, above the period, so the flag is set. A
                        // last update two days ago leaves the flag as stored. Math.abs also treats
                        // a last update more than five days in the future as expired.
                        if (Math.abs(diff) > UPDATE_PERIOD) {
                            deliveryPref.setDriveUpAndGoShowFlag(true);
                        }
                    }
                } else {
                    // A null server preference, a preference that differs from the stored one, or
                    // no last update always raises the flag.
                    deliveryPref.setDriveUpAndGoShowFlag(true);
                }
            } else {
                // With no DUG stores, or when DUG is forced hidden, the flag is cleared.
                deliveryPref.setDriveUpAndGoShowFlag(false);
            }
            deliveryPref.setSelectedDeliveryPreferenceType(Utils.getDeliveryPreferenceValue
                    (deliveryPreferenceString));
            // For any type other than 6, the saved DUG address is cleared and its id is set to -1.
            if (deliveryPref.getSelectedDeliveryPreferenceType() != 6) {
                deliveryPref.setSelectedDugAddressId(-1);
                deliveryPref.setDriveUpAndGoAddress(null);
            }

            // parse the addresses
            JSONObject addressModelJsonObject = deliveryOptions.optJSONObject("AddressModel");
            if (addressModelJsonObject != null) {
                // selected address, parse and save
                String selectedAddress = addressModelJsonObject.optString("SelectedAddress",
                        null);
                deliveryPref.setSelectedAddress(selectedAddress);
                deliveryPref.setDriveUpAndGoSelectedFrom(addressModelJsonObject.optString("From",
                        null));

                // store address and truck locations
                JSONArray addressJSONArray = addressModelJsonObject.optJSONArray("Addresses");
                // The table is cleared only when AddressModel is present; the addresses are then
                // added together with the selected address.
                BaseDBManager baseDBManager = new BaseDBManager();
                // delete the stored DUG data
                baseDBManager.deleteData("drive_up_and_go", null, null);
                DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
                driveUpAndGoDBManager.addStoresToDB(addressJSONArray, selectedAddress);

            }

            // dugStores is added on every response that has DeliveryOptions, after the addresses
            // when both exist, with no selected address.
            DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
            driveUpAndGoDBManager.addStoresToDB(dugStoreArray, null);
        }

        // Set even when DeliveryOptions is absent, and set to false when DUGOnlyStatus is missing.
        deliveryPref.setIsOnlyDUG(rootObject.optBoolean
                ("DUGOnlyStatus", false));

        // The third-shift request starts before the DeliveryOptions check, so it runs even when
        // this method goes on to throw.
        refreshThirdShiftInfo();

        // Thrown after everything above is saved, so the delegate is not called for such a
        // response.
        if (deliveryOptions == null) {
            throw new JSONException("Data for 'DeliveryOptions' was not received.");
        }

        // Only registered users get a new last-update stamp, so for guests the five-day check
        // keeps using an older date or none.
        if (registered) {
            deliveryPref.setLastUpdate(new Date());
        }

        // The delegate is held weakly; if it has been collected, the result is dropped after the
        // preferences are already saved.
        if (nwDelegate.get() != null) {
            nwDelegate.get().onNetworkResultBrandValidation(deliveryPref, isStoreChanged);
        }

    }


    private void setUserPreferences(JSONObject rootObject, boolean registered) {
        UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        userPrefs.setIsRegistered(registered);

        // A literal null string from the server, in any letter case, is stored as an empty brand.
        String value = rootObject.optString("brand", "");
        if (value.equalsIgnoreCase("null")) {
            value = "";
        }
        userPrefs.setAccountBrand(value);

        value = rootObject.optString("storeId", "");
        // A missing storeId becomes an empty string, which also counts as a change when a store id
        // was saved before.
        if (!value.equals(userPrefs.getStoreId())) {
            userPrefs.setStoreId(value);
            isStoreChanged = true;
        }

        userPrefs.setOrderCount(rootObject.optInt("orderCount", 0));
    }

    @Override
    protected boolean onErrorReceivedInternally(NetworkError networkError) {
        // Only a non-empty error string is stored; an empty one leaves the saved errors untouched.
        if (!TextUtils.isEmpty(networkError.getErrorString())) {
            UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
            userPrefs.setBrandValidationErrors(networkError.getErrorString());
        }
        return true; // return true as we handled the error
    }

    /**
     * Starts a separate third-shift request that nothing waits for; its delegate only logs success
     * or failure.
     */
    private void refreshThirdShiftInfo() {
        HandleGetThirdShiftInfo.ThirdShiftNWDelegate thirdShiftDelegate = new HandleGetThirdShiftInfo.ThirdShiftNWDelegate() {
            @Override
            public void onThirdShiftReceived(List<ThirdShiftMessageObject> shiftMessageObjects) {
                Log.v(TAG, "Third shift info refreshed");
            }

            @Override
            public void onError(NetworkError error) {
                Log.w(TAG, "Third shift info was not available");
            }
        };

        HandleGetThirdShiftInfo thirdShiftInfo = new HandleGetThirdShiftInfo(thirdShiftDelegate);
        thirdShiftInfo.startNwConnection();
    }


}
