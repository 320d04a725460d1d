package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is used to store and read the details of the order being modified and the next
 * time slots
 */
public class OrderPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "OrderPreferences";
    /**
     * name of order preferences
     */
    private static final String ORDER_PREFERENCES = "orderpreferences";
    /**
     * key value that would be used to store modify order mode flag
     */
    private static final String IN_MODIFY_ORDER_MODE = "inmodifyordermode";
    /**
     * key value that would be used to store number of the order being modified
     */
    private static final String MODIFY_ORDER_NUMBER = "modifyordernumber";
    /**
     * key value that would be used to store store id of the order being modified
     */
    private static final String MODIFY_ORDER_STORE = "modifyorderstore";
    /**
     * key value that would be used to store delivery time of the order being modified
     */
    private static final String MODIFY_ORDER_DELIVERY_TIME = "modifyorderdeliverytime";
    /**
     * key value that would be used to store display delivery time of the order being modified
     */
    private static final String MODIFY_DISPLAY_DELIVERY_TIME = "modifydisplaydeliverytime";
    /**
     * key value that would be used to store next available time slot
     */
    private static final String NEXT_AVAILABLE_TIME_SLOT = "nextavailabletimeslot";
    /**
     * key value that would be used to store second time slot
     */
    private static final String SLOT_TWO_TIME = "slottwotime";
    /**
     * order preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public OrderPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(ORDER_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return true if an order is being modified
     */
    public boolean isInModifyOrderMode() {
        return settings.getBoolean(IN_MODIFY_ORDER_MODE, false);
    }

    /**
     * @return number of the order being modified
     */
    public String getModifyOrderNumber() {
        return settings.getString(MODIFY_ORDER_NUMBER, null);
    }

    /**
     * @return store id of the order being modified
     */
    public String getModifyOrderStore() {
        return settings.getString(MODIFY_ORDER_STORE, null);
    }

    /**
     * @return delivery time of the order being modified
     */
    public String getModifyOrderDeliveryTime() {
        return settings.getString(MODIFY_ORDER_DELIVERY_TIME, null);
    }

    /**
     * @return display delivery time of the order being modified
     */
    public String getModifyDisplayDeliveryTime() {
        return settings.getString(MODIFY_DISPLAY_DELIVERY_TIME, null);
    }

    /**
     * whenever updates display delivery time of the order being modified
     *
     * @param modifyDisplayTime is display delivery time of the order being modified
     */
    public void setModifyDisplayTime(String modifyDisplayTime) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(MODIFY_DISPLAY_DELIVERY_TIME, modifyDisplayTime);

        editor.apply();
    }

    /**
     * @return next available time slot
     */
    public String getNextAvailableTimeSlot() {
        return settings.getString(NEXT_AVAILABLE_TIME_SLOT, null);
    }

    /**
     * @return second time slot
     */
    public String getSlotTwoTime() {
        return settings.getString(SLOT_TWO_TIME, null);
    }

    /**
     * whenever updates the next available time slots
     *
     * @param nextAvailableTimeSlot is the first available time slot, as shown
     * @param slotTwoTime           is the second available time slot, as shown
     */
    public void setNextAvailableTimeSlots(String nextAvailableTimeSlot, String slotTwoTime) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(NEXT_AVAILABLE_TIME_SLOT, nextAvailableTimeSlot);
        editor.putString(SLOT_TWO_TIME, slotTwoTime);

        editor.apply();
    }

    /**
     * whenever an order is picked for a change, keeps its number, store and delivery time
     *
     * @param orderObject         is the order to change
     * @param inModifyOrderMode   is true when the order's cart is changed (the app enters modify
     *                            order mode), false when only its delivery time is
     */
    public void setModifyOrder(OrderObject orderObject, boolean inModifyOrderMode) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IN_MODIFY_ORDER_MODE, inModifyOrderMode);
        editor.putString(MODIFY_ORDER_NUMBER, String.valueOf(orderObject.getOrderNumber()));
        editor.putString(MODIFY_ORDER_STORE, orderObject.getStoreId());
        editor.putString(MODIFY_ORDER_DELIVERY_TIME, orderObject.getDate(true));
        editor.putString(MODIFY_DISPLAY_DELIVERY_TIME, orderObject.getDate(true));

        editor.apply();
    }

    /**
     * clears the details of the order being modified, so the app leaves modify order mode
     */
    public void clearModifyOrder() {
        SharedPreferences.Editor editor = settings.edit();

        // The next time slots are kept; only the modified order is forgotten.
        editor.remove(IN_MODIFY_ORDER_MODE);
        editor.remove(MODIFY_ORDER_NUMBER);
        editor.remove(MODIFY_ORDER_STORE);
        editor.remove(MODIFY_ORDER_DELIVERY_TIME);
        editor.remove(MODIFY_DISPLAY_DELIVERY_TIME);

        editor.apply();
    }

    /**
     * clear SharedPreferences
     */
    public void clear() {
        // commit writes synchronously, so the file is empty on disk when this returns. The setters
        // use apply, which writes in the background.
        settings.edit().clear().commit();
    }
}
