package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * This class is to store and get the offers disclaimer and clubcard values
 */

public class DisclaimerPreferences {
    /**
     * filename that would be used for storing key value pairs
     */
    private static final String FILENAME = "offer_preferences";

    /**
     * key value that would be used to store offer disclaimer
     */
    private static final String OFFER_DISCLAIMER = "personalized_disclaimer";

    /**
     * key value that would be used to store clubcard disclaimer
     */
    private static final String CLUBCARD_DISCLAIMER = "clubcard_disclaimer";

    /**
     * key value that would tells if we have used new disclaimer
     */
    private static final String NEW_OFFER_DISCLAIMER_EXISTS = "new_offer_disclaimer_exists";

    /**
     * key value that would tells KEY for store name
     */
    private static final String STORE_NAME = "store_name";

    /**
     * key value that would be used to tells KEY for store address
     */
    private static final String STORE_ADDRESS = "store_address";

    /**
     * key value that would be used to tells KEY for store date
     */
    private static final String STORE_DATE = "store_date";

    /**
     * shared preferences holding the disclaimer values
     */
    private SharedPreferences settings;
    /**
     * context that would be used for reading string resources
     */
    private Context context;

    /**
     * constructor that would be will be used for initializing context
     *
     * @param context it will be used for initializing context
     */
    public DisclaimerPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton, so
        // callers without a context still read and write the same "offer_preferences" file.
        if (context == null) {

            context = Settings.GetSingltone().getAppContext();
        }
        settings = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        // Kept for resource lookups in getClubcardDisclaimer, which happen long after
        // construction.
        this.context = context;
    }

    /**
     * @return offer disclaimer, with store date, name and address filled in unless the new disclaimer is used
     */
    public String getOfferDisclaimer() {
        String offString = settings.getString(OFFER_DISCLAIMER, null);
        // A disclaimer that was never stored yields an empty string rather than null.
        if (offString != null) {
            String storeName = getStoreName();
            storeName = storeName.trim();
            // Old-style disclaimers carry three "%@" placeholders filled in order: date, name,
            // address. For "Valid %@ at %@, %@" with date "Jun 08", name "Main St " and address
            // "12 Elm" the result is "Valid Jun 08 at Main St, 12 Elm", because the name is
            // trimmed first. Unset values default to "", so a placeholder is removed rather than
            // left in the text.
            if (!isNewOfferDisclaimerExists()) {
                String storeDate = getStoreDate();
                String storeAddress = getStoreAddress();
                offString = offString.replaceFirst("%@", storeDate).replaceFirst(
                        "%@", storeName).replaceFirst("%@", storeAddress);
            }
            return offString;
        } else {

            return "";
        }

    }

    /**
     * whenever updates offerDisclaimer
     */
    public void setOfferDisclaimer(String offerDisclaimer) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(OFFER_DISCLAIMER, offerDisclaimer);

        editor.apply();
    }

    /**
     * whenever updates clubcardDisclaimer
     */
    public void setClubcardDisclaimer(String clubcardDisclaimer) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(CLUBCARD_DISCLAIMER, clubcardDisclaimer);

        editor.apply();
    }

    /**
     * @return retruns clubcardDisclaimer
     */
    public String getClubcardDisclaimer() {
        String clubDsiclaimer = settings.getString(CLUBCARD_DISCLAIMER, null);
        if (clubDsiclaimer != null) {
            // Unlike the offer text, every "%@" here is replaced, each one with the clubcard label
            // resource.
            return clubDsiclaimer.replace("%@",
                    context.getString(R.string.clubcard_label));

        } else {

            // Without a stored value, the info_text resource is shown instead of an empty string.
            return context.getString(R.string.info_text);
        }


    }

    private boolean isNewOfferDisclaimerExists() {
        return settings.getBoolean(NEW_OFFER_DISCLAIMER_EXISTS, false);
    }

    /**
     * whenever updates isNewOfferDisclaimerExists
     */
    public void setIsNewOfferDisclaimerExists(boolean newOfferDisclaimerExists) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(NEW_OFFER_DISCLAIMER_EXISTS, newOfferDisclaimerExists);

        editor.apply();
    }

    /**
     * @return retruns StoreName
     */
    private String getStoreName() {
        return settings.getString(STORE_NAME, "");
    }

    /**
     * whenever updates StoreName
     */
    public void setStoreName(String storeName) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(STORE_NAME, storeName);

        editor.apply();
    }

    /**
     * @return storeAddress
     */
    private String getStoreAddress() {
        return settings.getString(STORE_ADDRESS, "");
    }

    /**
     * whenever updates StoreAddress
     */
    public void setStoreAddress(String storeAddress) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(STORE_ADDRESS, storeAddress);

        editor.apply();
    }


    /**
     * @return return storeDate
     */
    private String getStoreDate() {
        return settings.getString(STORE_DATE, "");
    }


    /**
     * whenever updates storeDate
     */
    public void setStoreDate(String storeDate) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(STORE_DATE, storeDate);

        editor.apply();

    }

}
