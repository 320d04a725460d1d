/*
 * POSTs an order id to the user-selected-slot endpoint and copies the returned delivery slot into
 * delivery and order preferences. setOrderNumber must be called before the request is sent for the
 * body to carry an orderId; otherwise the body is empty. parseJson maps the deliveryType string to
 * numeric preference codes and an address, formats a display time, and parses the start and end
 * dates. It then starts a cart-settings update when eRums is enabled and finally passes the
 * DeliveryTypePreferences to the delegate.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Log;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network handler for getting the user selected delivery slots.
 */
public class HandleGetUserSelectedSlots extends NWHandlerBase{

    private static final String TAG = "GetUserSelectedSlots";

    private final String urlEndPoint = "/getUserSelectedSlot";

    private WeakReference<UserSelectedDeliverySlotsNWHandler> delegate = null;

    private String orderNumber;

    /**
     * HandleGetUserSelectedSlots constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link UserSelectedDeliverySlotsNWHandler} delegate object set from invoking class
     */
    public HandleGetUserSelectedSlots(UserSelectedDeliverySlotsNWHandler del) {
        super(del);
        delegate = new WeakReference<>(del);
        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    public String getUrl() {
        return Settings.getApiURL() + this.urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        //Parse json data
        String jsonData = result.getOutputContent();
        parseJson(jsonData);
    }

    @Override
    protected String getRequestData() {
        String requestData = "";
        if (this.orderNumber != null) {
            // The body is built by string concatenation. Example: order 12345 gives
            // {"orderId":"12345"}.
            requestData = "{\"orderId\":" + '"' + this.orderNumber + '"' + "}";
        }
        return requestData;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private void parseJson(String jsonData) throws JSONException {

        final JSONObject responseData = new JSONObject(jsonData);
        LogAdapter.verbose(TAG, responseData.toString());

        final DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        final OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());

        // The raw type string is stored, or an empty string when the field is missing.
        deliveryTypePreferences.setDeliveryType(responseData.optString("deliveryType", ""));

        // Only the exact text "0" (case ignored) counts as no slot selected. A missing slotTypeId
        // reads as an empty string here and so marks a slot as selected.
        if(responseData.optString("slotTypeId", "").equalsIgnoreCase("0")) {
            deliveryTypePreferences.setIsDeliverySlotSelected(false);
        } else {
            deliveryTypePreferences.setIsDeliverySlotSelected(true);
        }
        deliveryTypePreferences.setSlotId(responseData.optString("slotId", ""));
        // getString throws JSONException when start or end is missing, aborting the parse before
        // the type branches. The preferences already written above stay written, and the delegate
        // is not called.
        final String startDate = responseData.getString("start");
        final String endDate = responseData.getString("end");
        final String deliveryType = responseData.optString("deliveryType", "");
        // The type codes are 2 for Attended Delivery, 0 for UnAttended Delivery and 6 for DUG.
        // Example address: address1 "1 Main St", city "Town", zipcode "12345" and state "CA" give
        // "1 Main St\nTown, 12345 CA".
        if ("Attended Delivery".equals(deliveryType)) {
            deliveryTypePreferences.setDeliverySlotType(2);
            deliveryTypePreferences.setSelectedDeliveryPreferenceType(2);
            String address1 = responseData.optString("address1", "");
            String city = responseData.optString("city", "");
            String zipCode = responseData.optString("zipcode", "");
            String state = responseData.optString("state", "");
            deliveryTypePreferences.setDeliveryHomeAddress(address1 + "\n" + city + ", " + zipCode + " " + state);
            orderPreferences.setModifyDisplayTime(Utils.getDeliveryDisplayScheduledDateTime(startDate, endDate, "yyyy-MM-dd'T'HH:mm:ss"));
        } else if ("UnAttended Delivery".equals(deliveryType)) {
            deliveryTypePreferences.setSelectedDeliveryPreferenceType(0);
            deliveryTypePreferences.setDeliverySlotType(0);
            String address1 = responseData.optString("address1", "");
            String city = responseData.optString("city", "");
            String zipCode = responseData.optString("zipcode", "");
            String state = responseData.optString("state", "");
            deliveryTypePreferences.setDeliveryHomeAddress(address1 + "\n" + city + ", " + zipCode + " " + state);
            orderPreferences.setModifyDisplayTime(Utils.getDeliveryDisplayScheduledDateTime(startDate, endDate, "yyyy-MM-dd'T'HH:mm:ss"));
        } else if ("DUG".equals(deliveryType)) {
            deliveryTypePreferences.setSelectedDeliveryPreferenceType(6);
            deliveryTypePreferences.setDeliverySlotType(6);
            String address2 = responseData.optString("address2", "");
            String city = responseData.optString("city", "");
            String zipCode = responseData.optString("zipcode", "");
            String state = responseData.optString("state", "");
            deliveryTypePreferences.setDriveUpAndGoAddress(address2 + "\n" + city + ", " + zipCode + " " + state);
            orderPreferences.setModifyDisplayTime(Utils.getDUGDisplayScheduledDateTime(startDate, endDate, "yyyy-MM-dd'T'HH:mm:ss"));
        } else {
            orderPreferences.setModifyDisplayTime(Utils.getDeliveryDisplayScheduledDateTime(startDate, endDate, "yyyy-MM-dd'T'HH:mm:ss"));
        }
        // A missing slotTypeId is stored as -1 here, unlike the string check above, which treats a
        // missing value as a selected slot.
        deliveryTypePreferences.setSlotTypeId(responseData.optInt("slotTypeId", -1));

        // The pattern matches the one given to the display-time helpers. SimpleDateFormat parses
        // in the device's default time zone.
        final SimpleDateFormat dateMask = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            deliveryTypePreferences.setStartDate(dateMask.parse(startDate));
            deliveryTypePreferences.setEndate(dateMask.parse(endDate));
        } catch (ParseException e) {
            ADInstrumentation.reportError(e);
            //nothing we can do about it
        }
        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        boolean isErumsEnabled = cartPreferences.getIsErumsEnabled();
        // The cart-settings update runs on its own and only logs a failure; the delegate call
        // below does not wait for its result.
        if(isErumsEnabled) {
            HandleUpdateCartSettings cartSettings = new HandleUpdateCartSettings(new ExternalNWDelegate() {
                @Override
                public void onError(NetworkError netError) {
                    Log.w(TAG, "Cart Settings in eRums are not updated.");
                }
            });
            cartSettings.startNwConnection();
        }
        // The delegate receives the same preferences object that was just written, so it can read
        // the slot details from it.
        if (delegate.get() != null) {
            delegate.get().onNetworkResultGetSelectedSlot(deliveryTypePreferences);
        }
    }

    /**
     * A delegate interface that allows callers of {@link HandleGetUserSelectedSlots nwHandler}
     * to receive notification of when the results have been returned from the API call.
     */
    public interface UserSelectedDeliverySlotsNWHandler extends ExternalNWDelegate {

        void onNetworkResultGetSelectedSlot(DeliveryTypePreferences deliveryTypePreferences);

    }

}
