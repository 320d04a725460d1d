package com.dornerel.mcommerce.android.model.account;

import java.util.List;

/**
 * The customer's delivery addresses as the account (UCA) API returns them, mapped by Gson:
 * {"addresses":[{"address1":..,"address2":..,"city":..,"state":..,"zipCode":..,
 * "addressType":{"name":..}}, ...]}. See {@link Address}.
 */
public class AddressList {

    private List<Address> addresses;

    /**
     * @return the addresses in server order, or null when the reply had no "addresses" key
     */
    public List<Address> getAddressList() {
        return addresses;
    }
}
