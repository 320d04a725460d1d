package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

import java.util.Date;

/**
 * This class is used to store and read the delivery type, delivery slot and drive up and go details
 */
public class DeliveryTypePreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "DeliveryTypePreferences";
    /**
     * name of delivery type preferences
     */
    private static final String DELIVERY_TYPE_PREFERENCES = "deliverytypepreferences";
    /**
     * key value that would be used to store drive up and go address
     */
    private static final String DRIVE_UP_AND_GO_ADDRESS = "driveupandgoaddress";
    /**
     * key value that would be used to store drive up and go show flag
     */
    private static final String DRIVE_UP_AND_GO_SHOW_FLAG = "driveupandgoshowflag";
    /**
     * key value that would be used to store where the drive up and go address was selected from
     */
    private static final String DRIVE_UP_AND_GO_SELECTED_FROM = "driveupandgoselectedfrom";
    /**
     * key value that would be used to store home delivery address
     */
    private static final String DELIVERY_HOME_ADDRESS = "deliveryhomeaddress";
    /**
     * key value that would be used to store delivery slot type
     */
    private static final String DELIVERY_SLOT_TYPE = "deliveryslottype";
    /**
     * key value that would be used to store delivery type
     */
    private static final String DELIVERY_TYPE = "deliverytype";
    /**
     * key value that would be used to store delivery slot start date
     */
    private static final String START_DATE = "startdate";
    /**
     * key value that would be used to store delivery slot end date
     */
    private static final String END_DATE = "enddate";
    /**
     * key value that would be used to store delivery slot id
     */
    private static final String SLOT_ID = "slotid";
    /**
     * key value that would be used to store delivery slot type id
     */
    private static final String SLOT_TYPE_ID = "slottypeid";
    /**
     * key value that would be used to store restricted cart flag
     */
    private static final String IS_CART_RESTRICTED = "iscartrestricted";
    /**
     * key value that would be used to store delivery slot selected flag
     */
    private static final String IS_DELIVERY_SLOT_SELECTED = "isdeliveryslotselected";
    /**
     * key value that would be used to store drive up and go supported flag
     */
    private static final String IS_DRIVE_UP_AND_GO_SUPPORTED = "isdriveupandgosupported";
    /**
     * key value that would be used to store drive up and go only flag
     */
    private static final String IS_ONLY_DUG = "isonlydug";
    /**
     * key value that would be used to store unattended delivery supported flag
     */
    private static final String IS_UNATTENDED_SUPPORTED = "isunattendedsupported";
    /**
     * key value that would be used to store address selected flag
     */
    private static final String IS_SELECTED_ADDRESS = "isselectedaddress";
    /**
     * key value that would be used to store last update date
     */
    private static final String LAST_UPDATE = "lastupdate";
    /**
     * key value that would be used to store selected address
     */
    private static final String SELECTED_ADDRESS = "selectedaddress";
    /**
     * key value that would be used to store selected delivery preference type
     */
    private static final String SELECTED_DELIVERY_PREFERENCE_TYPE = "selecteddeliverypreferencetype";
    /**
     * key value that would be used to store selected drive up and go address id
     */
    private static final String SELECTED_DUG_ADDRESS_ID = "selecteddugaddressid";
    /**
     * key value that would be used to store selected drive up and go store number
     */
    private static final String SELECTED_DUG_STORE_NUMBER = "selecteddugstorenumber";
    /**
     * key value that would be used to store selected drive up and go store zip
     */
    private static final String SELECTED_DUG_STORE_ZIP = "selecteddugstorezip";
    /**
     * key value that would be used to store position of the selected store in the list
     */
    private static final String RECYCLER_VIEW_POSITION = "recyclerviewposition";
    /**
     * delivery type preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public DeliveryTypePreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(DELIVERY_TYPE_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return drive up and go address
     */
    public String getDriveUpAndGoAddress() {
        // Returns null until an address has been stored; storing null removes it.
        return settings.getString(DRIVE_UP_AND_GO_ADDRESS, null);
    }

    /**
     * whenever updates drive up and go address
     *
     * @param driveUpAndGoAddress is drive up and go address
     */
    public void setDriveUpAndGoAddress(String driveUpAndGoAddress) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(DRIVE_UP_AND_GO_ADDRESS, driveUpAndGoAddress);

        editor.apply();
    }

    /**
     * @return true if the drive up and go page should be shown
     */
    public boolean getDriveUpAndGoShowFlag() {
        return settings.getBoolean(DRIVE_UP_AND_GO_SHOW_FLAG, false);
    }

    /**
     * whenever updates the flag
     *
     * @param driveUpAndGoShowFlag true if the drive up and go page should be shown
     */
    public void setDriveUpAndGoShowFlag(boolean driveUpAndGoShowFlag) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(DRIVE_UP_AND_GO_SHOW_FLAG, driveUpAndGoShowFlag);

        editor.apply();
    }

    /**
     * whenever updates where the drive up and go address was selected from
     *
     * @param driveUpAndGoSelectedFrom is where the drive up and go address was selected from
     */
    public void setDriveUpAndGoSelectedFrom(String driveUpAndGoSelectedFrom) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(DRIVE_UP_AND_GO_SELECTED_FROM, driveUpAndGoSelectedFrom);

        editor.apply();
    }

    /**
     * whenever updates home delivery address
     *
     * @param deliveryHomeAddress is home delivery address
     */
    public void setDeliveryHomeAddress(String deliveryHomeAddress) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(DELIVERY_HOME_ADDRESS, deliveryHomeAddress);

        editor.apply();
    }

    /**
     * whenever updates delivery slot type
     *
     * @param deliverySlotType is delivery slot type
     */
    public void setDeliverySlotType(int deliverySlotType) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(DELIVERY_SLOT_TYPE, deliverySlotType);

        editor.apply();
    }

    /**
     * whenever updates delivery type
     *
     * @param deliveryType is delivery type
     */
    public void setDeliveryType(String deliveryType) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(DELIVERY_TYPE, deliveryType);

        editor.apply();
    }

    /**
     * @return delivery slot start date
     */
    public Date getStartDate() {
        // Stored as milliseconds; no stored value gives null.
        if (!settings.contains(START_DATE)) {
            return null;
        }
        return new Date(settings.getLong(START_DATE, 0));
    }

    /**
     * whenever updates delivery slot start date
     *
     * @param startDate is delivery slot start date
     */
    public void setStartDate(Date startDate) {
        SharedPreferences.Editor editor = settings.edit();

        // A null date removes the stored value, so the getter returns null again.
        if (startDate == null) {
            editor.remove(START_DATE);
        } else {
            editor.putLong(START_DATE, startDate.getTime());
        }

        editor.apply();
    }

    /**
     * @return delivery slot end date
     */
    public Date getEndDate() {
        // Stored as milliseconds; no stored value gives null.
        if (!settings.contains(END_DATE)) {
            return null;
        }
        return new Date(settings.getLong(END_DATE, 0));
    }

    /**
     * whenever updates delivery slot end date
     *
     * @param endate is delivery slot end date
     */
    public void setEndate(Date endate) {
        SharedPreferences.Editor editor = settings.edit();

        // A null date removes the stored value, so the getter returns null again.
        if (endate == null) {
            editor.remove(END_DATE);
        } else {
            editor.putLong(END_DATE, endate.getTime());
        }

        editor.apply();
    }

    /**
     * whenever updates delivery slot id
     *
     * @param slotId is delivery slot id
     */
    public void setSlotId(String slotId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SLOT_ID, slotId);

        editor.apply();
    }

    /**
     * whenever updates delivery slot type id
     *
     * @param slotTypeId is delivery slot type id
     */
    public void setSlotTypeId(int slotTypeId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(SLOT_TYPE_ID, slotTypeId);

        editor.apply();
    }

    /**
     * @return true if the cart has restricted items
     */
    public boolean getIsCartRestricted() {
        return settings.getBoolean(IS_CART_RESTRICTED, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isCartRestricted true if the cart has restricted items
     */
    public void setIsCartRestricted(boolean isCartRestricted) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_CART_RESTRICTED, isCartRestricted);

        editor.apply();
    }

    /**
     * @return true if a delivery slot is selected
     */
    public boolean getIsDeliverySlotSelected() {
        return settings.getBoolean(IS_DELIVERY_SLOT_SELECTED, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isDeliverySlotSelected true if a delivery slot is selected
     */
    public void setIsDeliverySlotSelected(boolean isDeliverySlotSelected) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_DELIVERY_SLOT_SELECTED, isDeliverySlotSelected);

        editor.apply();
    }

    /**
     * @return true if drive up and go is supported
     */
    public boolean getIsDriveUpAndGoSupported() {
        return settings.getBoolean(IS_DRIVE_UP_AND_GO_SUPPORTED, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isDriveUpAndGoSupported true if drive up and go is supported
     */
    public void setIsDriveUpAndGoSupported(boolean isDriveUpAndGoSupported) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_DRIVE_UP_AND_GO_SUPPORTED, isDriveUpAndGoSupported);

        editor.apply();
    }

    /**
     * @return true if only drive up and go is offered
     */
    public boolean getIsOnlyDUG() {
        return settings.getBoolean(IS_ONLY_DUG, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isOnlyDUG true if only drive up and go is offered
     */
    public void setIsOnlyDUG(boolean isOnlyDUG) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_ONLY_DUG, isOnlyDUG);

        editor.apply();
    }

    /**
     * @return true if unattended delivery is supported
     */
    public boolean getIsUnattendeSupported() {
        return settings.getBoolean(IS_UNATTENDED_SUPPORTED, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isUnattendedSupported true if unattended delivery is supported
     */
    public void setIsUnattendedSupported(boolean isUnattendedSupported) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_UNATTENDED_SUPPORTED, isUnattendedSupported);

        editor.apply();
    }

    /**
     * whenever updates the flag
     *
     * @param isSelectedAddress true if an address is selected
     */
    public void setIsSelectedAddress(boolean isSelectedAddress) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_SELECTED_ADDRESS, isSelectedAddress);

        editor.apply();
    }

    /**
     * @return last update date
     */
    public Date getLastUpdate() {
        // Stored as milliseconds; no stored value gives null.
        if (!settings.contains(LAST_UPDATE)) {
            return null;
        }
        return new Date(settings.getLong(LAST_UPDATE, 0));
    }

    /**
     * whenever updates last update date
     *
     * @param lastUpdate is last update date
     */
    public void setLastUpdate(Date lastUpdate) {
        SharedPreferences.Editor editor = settings.edit();

        // A null date removes the stored value, so the getter returns null again.
        if (lastUpdate == null) {
            editor.remove(LAST_UPDATE);
        } else {
            editor.putLong(LAST_UPDATE, lastUpdate.getTime());
        }

        editor.apply();
    }

    /**
     * whenever updates selected address
     *
     * @param selectedAddress is selected address
     */
    public void setSelectedAddress(String selectedAddress) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SELECTED_ADDRESS, selectedAddress);

        editor.apply();
    }

    /**
     * @return selected delivery preference type
     */
    public int getSelectedDeliveryPreferenceType() {
        // 0 is unattended delivery, 2 attended delivery, 6 drive up and go; -1 until one is stored.
        return settings.getInt(SELECTED_DELIVERY_PREFERENCE_TYPE, -1);
    }

    /**
     * whenever updates selected delivery preference type
     *
     * @param selectedDeliveryPreferenceType is selected delivery preference type
     */
    public void setSelectedDeliveryPreferenceType(int selectedDeliveryPreferenceType) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(SELECTED_DELIVERY_PREFERENCE_TYPE, selectedDeliveryPreferenceType);

        editor.apply();
    }

    /**
     * @return selected drive up and go address id
     */
    public int getSelectedDugAddressId() {
        // Returns -1 until an address id has been stored.
        return settings.getInt(SELECTED_DUG_ADDRESS_ID, -1);
    }

    /**
     * whenever updates selected drive up and go address id
     *
     * @param selectedDugAddressId is selected drive up and go address id
     */
    public void setSelectedDugAddressId(int selectedDugAddressId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(SELECTED_DUG_ADDRESS_ID, selectedDugAddressId);

        editor.apply();
    }

    /**
     * @return selected drive up and go store number
     */
    public String getSelectedDugStoreNumber() {
        return settings.getString(SELECTED_DUG_STORE_NUMBER, null);
    }

    /**
     * whenever updates selected drive up and go store number
     *
     * @param selectedDugStoreNumber is selected drive up and go store number
     */
    public void setSelectedDugStoreNumber(String selectedDugStoreNumber) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SELECTED_DUG_STORE_NUMBER, selectedDugStoreNumber);

        editor.apply();
    }

    /**
     * whenever updates selected drive up and go store zip
     *
     * @param selectedDugStoreZip is selected drive up and go store zip
     */
    public void setSelectedDugStoreZip(String selectedDugStoreZip) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SELECTED_DUG_STORE_ZIP, selectedDugStoreZip);

        editor.apply();
    }

    /**
     * whenever updates position of the selected store in the list
     *
     * @param recyclerViewPosition is position of the selected store in the list
     */
    public void setRecyclerViewPosition(int recyclerViewPosition) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(RECYCLER_VIEW_POSITION, recyclerViewPosition);

        editor.apply();
    }
}
