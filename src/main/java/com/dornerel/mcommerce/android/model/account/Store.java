package com.dornerel.mcommerce.android.model.account;

import java.util.List;

/**
 * One store entry of the customer's store preferences in the account (UCA) API, mapped by Gson:
 * <pre>
 * {"storeId":"1234","storePreference":"DriveUp",
 *  "errors":[{"code":"..","message":".."}]}
 * </pre>
 * "errors" is present only when the server could not apply the preference.
 */
public class Store {

    private String storeId;
    private String storePreference;
    private List<StoreError> errors;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the kind of preference, e.g. "DriveUp" or "Preferred"
     */
    public String getStorePreference() {
        return storePreference;
    }

    public void setStorePreference(String storePreference) {
        this.storePreference = storePreference;
    }

    /**
     * @return the errors the server attached to this entry, or null
     */
    public List<StoreError> getErrors() {
        return errors;
    }

    /**
     * An error attached to a store entry: {"code":..,"message":..}.
     */
    public static class StoreError {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
