package com.dornerel.mcommerce.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerel.mcommerce.android.util.Settings;

import java.util.Set;

/**
 * This class is used to store and read the signed-in user's profile, zip code and store details
 */
public class UserPreferences {
    /**
     * logs tag for logging
     */
    private static final String TAG = "UserPreferences";
    /**
     * name of user preferences
     */
    private static final String USER_PREFERENCES = "userpreferences";
    /**
     * key value that would be used to store zip code the user searched for or chose
     */
    private static final String TEMPORARY_ZIP = "temporaryzip";
    /**
     * key value that would be used to store current store id
     */
    private static final String STORE_ID = "storeid";
    /**
     * key value that would be used to store store ids found for the zip code
     */
    private static final String STORES = "stores";
    /**
     * key value that would be used to store postal code of the account
     */
    private static final String POSTAL_CODE = "postalcode";
    /**
     * key value that would be used to store first name
     */
    private static final String FIRST_NAME = "firstname";
    /**
     * key value that would be used to store last name
     */
    private static final String LAST_NAME = "lastname";
    /**
     * key value that would be used to store email
     */
    private static final String EMAIL = "email";
    /**
     * key value that would be used to store phone number
     */
    private static final String PHONE_NUMBER = "phonenumber";
    /**
     * key value that would be used to store household id
     */
    private static final String HHID = "hhid";
    /**
     * key value that would be used to store customer guid
     */
    private static final String SAFE_CUST_GUID = "safecustguid";
    /**
     * key value that would be used to store club card number
     */
    private static final String COREMA_CLUB_CARD_NUMBER = "coremaclubcardnumber";
    /**
     * key value that would be used to store safeway card
     */
    private static final String SAFEWAY_CARD = "safewaycard";
    /**
     * key value that would be used to store second address line
     */
    private static final String ADDRESS2 = "address2";
    /**
     * key value that would be used to store security question
     */
    private static final String SECURITY_QUESTION = "securityquestion";
    /**
     * key value that would be used to store account brand
     */
    private static final String ACCOUNT_BRAND = "accountbrand";
    /**
     * key value that would be used to store registered flag
     */
    private static final String IS_REGISTERED = "isregistered";
    /**
     * key value that would be used to store order count
     */
    private static final String ORDER_COUNT = "ordercount";
    /**
     * key value that would be used to store brand validation errors
     */
    private static final String BRAND_VALIDATION_ERRORS = "brandvalidationerrors";
    /**
     * key value that would be used to store box top offer opt in flag
     */
    private static final String USER_BOX_TOP_OFFER_OPT_IN_FLAG = "userboxtopofferoptinflag";
    /**
     * user preferences
     */
    private SharedPreferences settings;

    /**
     * constructor for setting context
     *
     * @param context is to set context
     */
    public UserPreferences(Context context) {

        // A null context falls back to the application context from the Settings singleton.
        if (context == null) {
            //getting Settings singleton
            Settings settingsInstance = Settings.GetSingltone();
            context = settingsInstance.getAppContext();
        }
        settings = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * @return temporary zip code; without one, the signed-in account's postal code (null for a guest
     * who has given none)
     */
    public String getTemporaryZip() {
        return settings.getString(TEMPORARY_ZIP, settings.getString(POSTAL_CODE, null));
    }

    /**
     * whenever updates temporary zip code
     *
     * @param temporaryZip is temporary zip code
     */
    public void setTemporaryZip(String temporaryZip) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(TEMPORARY_ZIP, temporaryZip);

        editor.apply();
    }

    /**
     * @return store id
     */
    public String getStoreId() {
        // Returns null until a store id has been stored.
        return settings.getString(STORE_ID, null);
    }

    /**
     * whenever updates store id
     *
     * @param storeId is store id
     */
    public void setStoreId(String storeId) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(STORE_ID, storeId);

        editor.apply();
    }

    /**
     * whenever updates stores
     *
     * @param stores is stores
     */
    public void setStores(Set<String> stores) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet(STORES, stores);

        editor.apply();
    }

    /**
     * @return postal code
     */
    public String getPostalCode() {
        return settings.getString(POSTAL_CODE, null);
    }

    /**
     * whenever updates postal code
     *
     * @param postalCode is postal code
     */
    public void setPostalCode(String postalCode) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(POSTAL_CODE, postalCode);

        editor.apply();
    }

    /**
     * @return first name
     */
    public String getFirstName() {
        // Returns an empty string until a name has been stored, as the name is shown as text.
        return settings.getString(FIRST_NAME, "");
    }

    /**
     * whenever updates first name
     *
     * @param firstName is first name
     */
    public void setFirstName(String firstName) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(FIRST_NAME, firstName);

        editor.apply();
    }

    /**
     * @return last name
     */
    public String getLastName() {
        return settings.getString(LAST_NAME, "");
    }

    /**
     * whenever updates last name
     *
     * @param lastName is last name
     */
    public void setLastName(String lastName) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(LAST_NAME, lastName);

        editor.apply();
    }

    /**
     * @return email
     */
    public String getEmail() {
        return settings.getString(EMAIL, null);
    }

    /**
     * whenever updates email
     *
     * @param email is email
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(EMAIL, email);

        editor.apply();
    }

    /**
     * @return phone number
     */
    public String getPhoneNumber() {
        return settings.getString(PHONE_NUMBER, null);
    }

    /**
     * whenever updates phone number
     *
     * @param phoneNumber is phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PHONE_NUMBER, phoneNumber);

        editor.apply();
    }

    /**
     * whenever updates household id
     *
     * @param hhid is household id
     */
    public void setHhid(String hhid) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(HHID, hhid);

        editor.apply();
    }

    /**
     * @return customer guid
     */
    public String getSafeCustGuID() {
        return settings.getString(SAFE_CUST_GUID, null);
    }

    /**
     * whenever updates customer guid
     *
     * @param safeCustGuID is customer guid
     */
    public void setSafeCustGuID(String safeCustGuID) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SAFE_CUST_GUID, safeCustGuID);

        editor.apply();
    }

    /**
     * @return club card number
     */
    public String getClubCard() {
        // The club card is the number stored by setCoremaClubCardNumber.
        return settings.getString(COREMA_CLUB_CARD_NUMBER, null);
    }

    /**
     * whenever updates club card number
     *
     * @param coremaClubCardNumber is club card number
     */
    public void setCoremaClubCardNumber(String coremaClubCardNumber) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(COREMA_CLUB_CARD_NUMBER, coremaClubCardNumber);

        editor.apply();
    }

    /**
     * whenever updates safeway card
     *
     * @param safeWayCard is safeway card
     */
    public void setSafeWayCard(String safeWayCard) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SAFEWAY_CARD, safeWayCard);

        editor.apply();
    }

    /**
     * @return second address line
     */
    public String getAddress2() {
        return settings.getString(ADDRESS2, null);
    }

    /**
     * @return security question
     */
    public String getSecurityQuestion() {
        return settings.getString(SECURITY_QUESTION, null);
    }

    /**
     * @return account brand
     */
    public String getAccountBrand() {
        return settings.getString(ACCOUNT_BRAND, null);
    }

    /**
     * whenever updates account brand
     *
     * @param accountBrand is account brand
     */
    public void setAccountBrand(String accountBrand) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(ACCOUNT_BRAND, accountBrand);

        editor.apply();
    }

    /**
     * @return true if the user is registered
     */
    public boolean getIsRegistered() {
        return settings.getBoolean(IS_REGISTERED, false);
    }

    /**
     * whenever updates the flag
     *
     * @param isRegistered true if the user is registered
     */
    public void setIsRegistered(boolean isRegistered) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_REGISTERED, isRegistered);

        editor.apply();
    }

    /**
     * @return order count
     */
    public int getOrderCount() {
        return settings.getInt(ORDER_COUNT, 0);
    }

    /**
     * whenever updates order count
     *
     * @param orderCount is order count
     */
    public void setOrderCount(int orderCount) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(ORDER_COUNT, orderCount);

        editor.apply();
    }

    /**
     * whenever updates brand validation errors
     *
     * @param brandValidationErrors is brand validation errors
     */
    public void setBrandValidationErrors(String brandValidationErrors) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(BRAND_VALIDATION_ERRORS, brandValidationErrors);

        editor.apply();
    }

    /**
     * @return true if the user opted in to box top offers
     */
    public boolean isUserBoxTopOfferOptInFlag() {
        return settings.getBoolean(USER_BOX_TOP_OFFER_OPT_IN_FLAG, false);
    }

    /**
     * whenever updates the flag
     *
     * @param userBoxTopOfferOptInFlag true if the user opted in to box top offers
     */
    public void setUserBoxTopOfferOptInFlag(boolean userBoxTopOfferOptInFlag) {
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(USER_BOX_TOP_OFFER_OPT_IN_FLAG, userBoxTopOfferOptInFlag);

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
