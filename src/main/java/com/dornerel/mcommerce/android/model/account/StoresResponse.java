package com.dornerel.mcommerce.android.model.account;

import java.util.List;

/**
 * The customer's store preferences in the account (UCA) API, both the reply and the update body,
 * mapped by Gson: {"stores":[{"storeId":"1234","storePreference":"DriveUp"}, ...]}. See
 * {@link Store}.
 */
public class StoresResponse {

    private List<Store> stores;

    /**
     * @return the store entries, or null when the reply had no "stores" key
     */
    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }
}
