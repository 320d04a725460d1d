package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.FreeDelivery;
import com.dornerel.mcommerce.android.model.PromoCodesItem;
import com.dornerel.mcommerce.android.util.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used to store and read free delivery details
 */
public class FreeDeliveryTypePreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "FreeDeliveryTypePreferences";
    /**
     * name of shared preferences
     */
    private static final String FREE_DELIVERY_TYPE_PREFERENCES = "freefeliverytypepreferences";
    /**
     * key value that would be used to get free delivery start time
     */
    private static final String FREE_DELIVERY_START_TIME = "freedeliverystarttime";
    /**
     * key value that would be used to get free delivery end time
     */
    private static final String FREE_DELIVERY_END_TIME = "freedeliveryendtime";
    /**
     * key value that would be used to get free delivery description
     */
    private static final String FREE_DELIVERY_DESCRIPTION = "freedeliverydescription";
    /**
     * key value that would be used to get free delivery threshold
     */
    private static final String FREE_DELIVERY_THRESHOLD = "freedeliverythreshold";
    /**
     * key value that would be used to free delivery name
     */
    private static final String FREE_DELIVERY_NAME = "freedeliveryname";
    /**
     * key value that would be used to free delivery object
     */
    private static final String FREE_DELIVERY_OBJECT = "freedeliveryobject";
    /**
     * key value that would be used to free delivery legal disclaimer
     */
    private static final String FREE_DELIVERY_LEGAL_DISCLAIMER = "freedeliverylegaldisclaimer";
    /**
     * instance of shared preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for creating shared preferences
     *
     * @param context to set context
     */
    public FreeDeliveryTypePreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(FREE_DELIVERY_TYPE_PREFERENCES, Context.MODE_PRIVATE);


    }

    /**
     * saves freeDelivery object in shared preferences
     *
     * @param freeDelivery is freeDelivery object
     */
    public void setFreeDelivery(FreeDelivery freeDelivery) {
        // freeDelivery must not be null. Each field helper writes only when the first promo code
        // has a non-empty value, so earlier stored values survive a partial update, and only the
        // JSON copy is always replaced. Each helper applies its own editor, so these writes are
        // not one atomic change.
        setStartTime(freeDelivery);
        setEndTime(freeDelivery);
        setThresHold(freeDelivery);
        setDescription(freeDelivery);
        setPromoCodeName(freeDelivery);
        setDisclaimer(freeDelivery);
        SharedPreferences.Editor editor = settings.edit();

        // The whole object is kept as JSON so that getFreeDelivery can rebuild it later, alongside
        // the individual fields.
        editor.putString(FREE_DELIVERY_OBJECT, new Gson().toJson(freeDelivery));

        editor.apply();
    }

    /**
     * whenever updates legal disclaimer
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setDisclaimer(FreeDelivery freeDelivery) {
        // Only the first promo code in the list is read, and later entries are ignored.
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getLegalDisclaimer())) {

            SharedPreferences.Editor editor = settings.edit();

            editor.putString(FREE_DELIVERY_LEGAL_DISCLAIMER, freeDelivery.getPromoCodes().get(0).getLegalDisclaimer());

            editor.apply();
        }

    }

    /**
     * gets disclaimer from shared preferences
     *
     * @return disclaimer
     */
    public String getDisclaimer() {
        return settings.getString(FREE_DELIVERY_LEGAL_DISCLAIMER, "");
    }

    /**
     * whenever updates promo code name/id
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setPromoCodeName(FreeDelivery freeDelivery) {
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getPromoCode())) {

            SharedPreferences.Editor editor = settings.edit();

            editor.putString(FREE_DELIVERY_NAME, freeDelivery.getPromoCodes().get(0).getPromoCode());

            editor.apply();
        }
    }

    /**
     * gets promo code name/id from shared preferences
     *
     * @return promo code
     */
    public String getPromoCodeName() {
        return settings.getString(FREE_DELIVERY_NAME, "");
    }

    /**
     * whenever updates description
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setDescription(FreeDelivery freeDelivery) {
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getPromoDescription())) {

            SharedPreferences.Editor editor = settings.edit();

            editor.putString(FREE_DELIVERY_DESCRIPTION, freeDelivery.getPromoCodes().get(0).getPromoDescription());

            editor.apply();
        }
    }

    /**
     * gets description from shared preferences
     *
     * @return description
     */
    public String getDescription() {
        return settings.getString(FREE_DELIVERY_DESCRIPTION, "");
    }

    /**
     * whenever updates threshold
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setThresHold(FreeDelivery freeDelivery) {
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getThreshold())) {

            SharedPreferences.Editor editor = settings.edit();

            // The threshold must be a plain integer string. "35" stores 35, while "35.00" throws
            // NumberFormatException out of setFreeDelivery after the start and end times have
            // already been applied.
            editor.putInt(FREE_DELIVERY_THRESHOLD, Integer.parseInt(freeDelivery.getPromoCodes().get(0).getThreshold()));

            editor.apply();
        }
    }

    /**
     * gets threshold from shared preferences
     *
     * @return Threshold
     */
    public int getThreshold() {
        // Returns 0 when no threshold has been stored.
        return settings.getInt(FREE_DELIVERY_THRESHOLD, 0);
    }

    /**
     * whenever updates end time
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setEndTime(FreeDelivery freeDelivery) {
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getEndDate())) {

            SharedPreferences.Editor editor = settings.edit();

            editor.putString(FREE_DELIVERY_END_TIME, freeDelivery.getPromoCodes().get(0).getEndDate());

            editor.apply();
        }
    }

    /**
     * whenever Start time updates
     *
     * @param freeDelivery contians free delivery object to be set to shared preferences
     */
    private void setStartTime(FreeDelivery freeDelivery) {
        if (freeDelivery.getPromoCodes() != null && freeDelivery.getPromoCodes().size() > 0 && !TextUtils.isEmpty(freeDelivery.getPromoCodes().get(0).getStartDate())) {

            SharedPreferences.Editor editor = settings.edit();

            editor.putString(FREE_DELIVERY_START_TIME, freeDelivery.getPromoCodes().get(0).getStartDate());

            editor.apply();
        }
    }

    /**
     * get free delivery start time in milliseconds from shared preferences
     *
     * @return long is free delivery start time in milliseconds
     */
    public long getStartTimeMilliseconds() {
        // A missing or unparseable start time gives 0, the same value as the epoch, so callers
        // cannot tell the two apart.
        return getDateInMilliseconds(settings.getString(FREE_DELIVERY_START_TIME, ""));
    }

    /**
     * Gets free delivery end time in milliseconds from shared preferences
     *
     * @return long is free delivery end time in milliseconds
     */
    public long getSEndTimeMilliseconds() {
        return getDateInMilliseconds(settings.getString(FREE_DELIVERY_END_TIME, ""));
    }

    /**
     * gets free delivery object from shared preferences
     *
     * @return FreeDelivery object
     */
    public FreeDelivery getFreeDelivery() {
        // Gson returns null for the empty default, so callers get null when no object has been
        // saved.
        return new Gson().fromJson(settings.getString(FREE_DELIVERY_OBJECT, ""), FreeDelivery.class);
    }

    /**
     * converts datetime to milli seconds
     * ex: Jun 08 2016 7:00:00 AM
     *
     * @param freeDelivertDate is input time
     * @return long is free delivery time in milliseconds, 0 if empty or unparseable
     */
    private long getDateInMilliseconds(String freeDelivertDate) {

        // Empty or missing dates map to 0 without any parsing.
        if (TextUtils.isEmpty(freeDelivertDate))
            return 0;

        String DATE_FORMAT_NOW = "MMM dd yyyy h:mm:ss a";
        // Locale.US keeps month abbreviations and AM/PM in English regardless of the device
        // language. No time zone is set, so the device's default zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        Date outputDate;
        try {

            // Commas are stripped so that "Jun 08, 2016 7:00:00 AM" matches the pattern as "Jun 08
            // 2016 7:00:00 AM".
            outputDate = sdf.parse(freeDelivertDate.replace(",", ""));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return outputDate.getTime();
    }

    /**
     * Parses a free delivery date string to date
     * ex: Jun 08 2016 7:00:00 AM
     *
     * @param freeDelivertDate is input date string
     * @return parsed Date, null if unparseable
     */
    public Date getFreeDeliveryDate(String freeDelivertDate) {
        String DATE_FORMAT_NOW = "MMM dd yyyy h:mm:ss a";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        Date outputDate;
        try {

            // Unlike getDateInMilliseconds, there is no empty check here. "" fails to parse and
            // yields null, and a null argument throws NullPointerException.
            outputDate = sdf.parse(freeDelivertDate.replace(",", ""));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return outputDate;


    }

    /**
     * clear SharedPreferences
     */
    public void clear() {
        // commit writes synchronously before returning.
        settings.edit().clear().commit();
    }


}
