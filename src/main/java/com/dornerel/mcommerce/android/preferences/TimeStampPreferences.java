package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

import java.util.Date;

/**
 * This class is used to store and read the time stamps (milliseconds) of the last downloads
 */
public class TimeStampPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "TimeStampPreferences";
    /**
     * name of time stamp preferences
     */
    private static final String TIME_STAMP_PREFERENCES = "timestamppreferences";
    /**
     * key value that would be used to store aisle download time stamp
     */
    private static final String AISLE_DOWNLOAD_TS = "aisledownloadts";
    /**
     * key value that would be used to store bogo specials time stamp
     */
    private static final String BOGO_SPECIAL_TS = "bogospecialts";
    /**
     * key value that would be used to store club card specials time stamp
     */
    private static final String CLUB_CARD_SPECIAL_TS = "clubcardspecialts";
    /**
     * key value that would be used to store last order time stamp
     */
    private static final String LAST_ORDER_TS = "lastorderts";
    /**
     * key value that would be used to store last purchase history time stamp
     */
    private static final String LAST_PURCHASE_HISTORY_TS = "lastpurchasehistoryts";
    /**
     * key value that would be used to store promo specials time stamp
     */
    private static final String PROMO_SPECIAL_TS = "promospecialts";
    /**
     * key value that would be used to store j4u offers time stamp
     */
    private static final String J4U_OFFER_TS = "j4uofferts";
    /**
     * key value that would be used to store shopping cart time stamp
     */
    private static final String SHOPPING_CART_TS = "shoppingcartts";
    /**
     * key value that would be used to store popular items time stamp
     */
    private static final String POPULAR_ITEM_TS = "popularitemts";
    /**
     * time (milliseconds) after which downloaded data is stale, 30 minutes
     */
    private static final long STALE_DURATION = 30 * 60 * 1000;
    /**
     * time stamp preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public TimeStampPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(TIME_STAMP_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return aisle download time stamp
     */
    public long getAisleDownloadts() {
        return settings.getLong(AISLE_DOWNLOAD_TS, 0);
    }

    /**
     * whenever updates aisle download time stamp
     *
     * @param aisleDownloadts is aisle download time stamp
     */
    public void setAisleDownloadts(long aisleDownloadts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(AISLE_DOWNLOAD_TS, aisleDownloadts);

        editor.apply();
    }

    /**
     * @return bogo specials time stamp
     */
    public long getBogoSpecialts() {
        return settings.getLong(BOGO_SPECIAL_TS, 0);
    }

    /**
     * @return club card specials time stamp
     */
    public long getClubCardSpecialts() {
        return settings.getLong(CLUB_CARD_SPECIAL_TS, 0);
    }

    /**
     * whenever updates club card specials time stamp
     *
     * @param clubCardSpecialts is club card specials time stamp
     */
    public void setClubCardSpecialts(long clubCardSpecialts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(CLUB_CARD_SPECIAL_TS, clubCardSpecialts);

        editor.apply();
    }

    /**
     * @return last order time stamp
     */
    public long getLastOrderts() {
        return settings.getLong(LAST_ORDER_TS, 0);
    }

    /**
     * whenever updates last order time stamp
     *
     * @param lastOrderts is last order time stamp
     */
    public void setLastOrderts(long lastOrderts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(LAST_ORDER_TS, lastOrderts);

        editor.apply();
    }

    /**
     * @return last purchase history time stamp
     */
    public long getLastPurchaseHistoryts() {
        return settings.getLong(LAST_PURCHASE_HISTORY_TS, 0);
    }

    /**
     * whenever updates last purchase history time stamp
     *
     * @param lastPurchaseHistoryts is last purchase history time stamp
     */
    public void setLastPurchaseHistoryts(long lastPurchaseHistoryts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(LAST_PURCHASE_HISTORY_TS, lastPurchaseHistoryts);

        editor.apply();
    }

    /**
     * @return promo specials time stamp
     */
    public long getPromoSpecialts() {
        return settings.getLong(PROMO_SPECIAL_TS, 0);
    }

    /**
     * whenever updates promo specials time stamp
     *
     * @param promoSpecialts is promo specials time stamp
     */
    public void setPromoSpecialts(long promoSpecialts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(PROMO_SPECIAL_TS, promoSpecialts);

        editor.apply();
    }

    /**
     * whenever updates j4u offers time stamp
     *
     * @param j4UOfferts is j4u offers time stamp
     */
    public void setJ4UOfferts(long j4UOfferts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(J4U_OFFER_TS, j4UOfferts);

        editor.apply();
    }

    /**
     * whenever updates shopping cart time stamp
     *
     * @param shoppingCartts is shopping cart time stamp
     */
    public void setShoppingCartts(long shoppingCartts) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(SHOPPING_CART_TS, shoppingCartts);

        editor.apply();
    }

    /**
     * @return popular items time stamp
     */
    public long getPopularItemTs() {
        return settings.getLong(POPULAR_ITEM_TS, 0);
    }

    /**
     * whenever updates popular items time stamp
     *
     * @param popularItemTs is popular items time stamp
     */
    public void setPopularItemTs(long popularItemTs) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(POPULAR_ITEM_TS, popularItemTs);

        editor.apply();
    }

    /**
     * checks whether data downloaded at the given time stamp should be downloaded again
     *
     * @param timeStamp is download time in milliseconds
     * @return true once 30 minutes have passed since timeStamp
     */
    public boolean isStale(long timeStamp) {
        // A time stamp of 0 (never downloaded) is always stale.
        return new Date().getTime() - timeStamp >= STALE_DURATION;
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
