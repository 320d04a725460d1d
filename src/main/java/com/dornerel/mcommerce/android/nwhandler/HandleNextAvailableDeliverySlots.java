package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.listener.NextAvailableTimeSlotUpdateEvent;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the next two open time slots of a store, stores them, as shown on screen, in
 * OrderPreferences and tells the screens showing them (NextAvailableTimeSlotUpdateEvent) and the
 * delegate.
 */
public class HandleNextAvailableDeliverySlots extends NWHandlerBase {

    private static final String TAG = "HandleNextAvailableDeliverySlots";

    private WeakReference<NextAvailableDeliverySlotsNWHandler> slotsDelegate;
    private final String urlEndPoint = "/nextavailableslots";
    private String storeId;

    /**
     * A delegate interface that allows callers of {@link HandleNextAvailableDeliverySlots} to
     * receive notification of when the slots have been stored.
     */
    public interface NextAvailableDeliverySlotsNWHandler extends ExternalNWDelegate {
        void onNetworkResultNextAvailableSlots(String nextAvailableTimeSlot, String slotTwoTime);
    }

    /**
     * @param del     {@link NextAvailableDeliverySlotsNWHandler} delegate object set from invoking class
     * @param storeId the store whose slots are read
     */
    public HandleNextAvailableDeliverySlots(NextAvailableDeliverySlotsNWHandler del, String storeId) {
        super(del);
        slotsDelegate = new WeakReference<>(del);
        this.storeId = storeId;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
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
        JSONArray slots = response.optJSONArray("slots");

        // Each slot is shown as its window, e.g. "Tue, Jan 5, 10:00 AM - 12:00 PM"; a slot that
        // is missing is stored as null.
        String nextAvailableTimeSlot = getDisplayTime(slots, 0);
        String slotTwoTime = getDisplayTime(slots, 1);
        new OrderPreferences(Settings.GetSingltone().getAppContext())
                .setNextAvailableTimeSlots(nextAvailableTimeSlot, slotTwoTime);
        EventBus.getDefault().post(new NextAvailableTimeSlotUpdateEvent());

        if (slotsDelegate.get() != null) {
            slotsDelegate.get().onNetworkResultNextAvailableSlots(nextAvailableTimeSlot, slotTwoTime);
        }
    }

    private String getDisplayTime(JSONArray slots, int index) throws JSONException {
        if (slots == null || slots.length() <= index) {
            return null;
        }
        JSONObject slot = slots.getJSONObject(index);
        return Utils.getDeliveryDisplayScheduledDateTime(slot.optString("start"), slot.optString("end"),
                "yyyy-MM-dd'T'HH:mm:ss");
    }
}
