/*
 * Fetches the shift messages for a store, sorted by shift number, and hands them to the delegate
 * as a list. The store id is read from UserPreferences at construction and can be replaced through
 * setStoreId before the request. getUrl splices the id into a filter query. When the replacement
 * id differs from the one in use, the overrideStoreId flag stops the response from changing the
 * message copy kept in Settings. Requests are sent without authentication and without expecting an
 * ack.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Log;

import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleGetThirdShiftInfo extends NWHandlerBase {

    private static final String TAG = "HandleThirdShift";

    private static String STORE_NUM_PLACEHOLDER = "STORE_NUM";

    private WeakReference<ThirdShiftNWDelegate> thirdDelegate = null;
    /**
     * getUrl swaps STORE_NUM for the store id; the sort part asks for ascending ShiftNo.
     */
    private String urlEndPoint = "/ecomdb/commdata?filter={\"StoreNo/StoreID\":" + STORE_NUM_PLACEHOLDER + "}&sort={\"ShiftNo\":1}";

    private String storeId;
    private boolean overrideStoreId = false;

    /**
     * HandleGetThirdShiftInfo constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link ExternalNWDelegate} delegate object set from invoking class
     */
    public HandleGetThirdShiftInfo(ThirdShiftNWDelegate del) {
        super(del);
        thirdDelegate = new WeakReference<>(del);

        super.setExpectingAck(false);
        super.setAuthenticationEnabled(false);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);

        UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        this.storeId = userPrefs.getStoreId();

        if (TextUtils.isEmpty(this.storeId)) {
            Log.v(TAG, "Unable to call third shift API due to missing store id");
        }
    }

    /**
     * Sets the store Id that should be used for the request.
     *
     * @param storeId the store Id as a String.
     */
    public void setStoreId(String storeId) {
        // The comparison ignores case, and a null on either side counts as an override. Example:
        // current "0123", new "0123" gives false, and new "0456" gives true. A second call with
        // "0456" then compares against "0456" and resets the flag to false.
        if (storeId != null && this.storeId != null) {
            overrideStoreId = !storeId.equalsIgnoreCase(this.storeId);
        } else {
            overrideStoreId = true;
        }
        this.storeId = storeId;
    }

    @Override
    protected String getUrl() {
        Log.v(TAG, "Store id: " + this.storeId);
        // With a null id the STORE_NUM text stays in the URL unchanged.
        if (this.storeId != null) {
            return Settings.getThirdShiftURL() + urlEndPoint.replaceAll(STORE_NUM_PLACEHOLDER, this.storeId);
        }

        return Settings.getThirdShiftURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject jsonData = new JSONObject(result.getOutputContent());

        // getJSONArray throws JSONException when _embedded is missing, which ends the method
        // before Settings is cleared or the delegate is called.
        JSONArray thridShiftJsonArray = jsonData.getJSONArray("_embedded");

        // Cleared only when the store id is not overridden, so a lookup for another store keeps
        // the stored messages.
        if (!overrideStoreId) {
            Settings.GetSingltone().clearThirdShiftMessageObject();
        }
        List<ThirdShiftMessageObject> thirdShiftItems = new ArrayList<>();

        int len = thridShiftJsonArray.length();
        for (int i = 0; i < len; i++) {

            JSONObject jsonObj = thridShiftJsonArray.getJSONObject(i);

            // Every ":00" is removed wherever it appears. Example: "10:00 PM" becomes "10 PM",
            // "10:30:00" becomes "10:30" and "10:00:00" becomes "10". The message text is treated
            // the same way.
            String orderCutOffTime = jsonObj.optString("OrderCutOff").replaceAll(":00", "");
            String thirdShiftStartTime = jsonObj.optString("shift_start").replaceAll(":00", "");
            String thirdShiftEndTime = jsonObj.optString("shift_end").replaceAll(":00", "");
            String message = jsonObj.optString("Message").replaceAll(":00", "");
            // ShiftNo is read as a double and truncated, so 2.0 gives 2 and a missing value gives
            // 0.
            int thirdShiftNumber = new Double(jsonObj.optDouble("ShiftNo", 0)).intValue();

            ThirdShiftMessageObject thirdShiftMessage = new ThirdShiftMessageObject(orderCutOffTime, thirdShiftStartTime, thirdShiftEndTime, message, thirdShiftNumber, true);
            thirdShiftItems.add(thirdShiftMessage);

            // Each message is stored in Settings as it is built. A JSONException partway through
            // therefore leaves only the earlier entries stored.
            if (!overrideStoreId) {
                Settings.GetSingltone().setThirdShiftMessageObject(thirdShiftMessage);
            }
        }

        // The delegate receives the full list whether or not the store id was overridden.
        if (thirdDelegate.get() != null)
            thirdDelegate.get().onThirdShiftReceived(thirdShiftItems);

    }

    //NW Handler Delegate
    public interface ThirdShiftNWDelegate extends ExternalNWDelegate {

        void onThirdShiftReceived(List<ThirdShiftMessageObject> thirdShiftMessages);
    }

}
