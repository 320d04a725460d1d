package com.dornerel.mcommerce.android.nwhandler.dataparser;

import android.text.TextUtils;

import com.dornerel.mcommerce.android.model.DugObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses Drive Up and Go stores, as the store locator (POST .../findstores) returns them, into
 * {@link DugObject}s. It expects an array of store objects:
 * <pre>
 * [
 *   {"addressId": 12, "roNo": "1234", "roName": "Main Street", "addressName": "Main Street",
 *    "address1": "Main Street Store", "address2": "100 Main St", "city": "Springfield",
 *    "state": "IL", "zipCode": "62701", "distance": "2.5", "serviceTypeName": "DriveUpAndGo"},
 *   ...
 * ]
 * </pre>
 * A missing text reads as "", a missing "addressId" as 0; "distance" may be a number or a string.
 */
public class StoreParser {

    private static final String TAG = "StoreParser";

    /**
     * @param stores          the store array of the reply
     * @param selectedAddress name of the shopper's chosen pickup address; the store whose
     *                        "addressName" equals it is marked selected. Null or "" selects none.
     * @return the stores in the order received; entries that are not objects are skipped
     */
    public static List<DugObject> parseDugStores(JSONArray stores, String selectedAddress) {
        List<DugObject> dugObjects = new ArrayList<>();
        if (stores == null) {
            return dugObjects;
        }
        for (int i = 0; i < stores.length(); i++) {
            JSONObject store = stores.optJSONObject(i);
            if (store == null) {
                continue;
            }
            DugObject dugObject = new DugObject();
            dugObject.setAddressId(store.optInt("addressId"));
            dugObject.setRoNo(store.optString("roNo"));
            dugObject.setRoName(store.optString("roName"));
            dugObject.setAddressName(store.optString("addressName"));
            dugObject.setAddress1(store.optString("address1"));
            dugObject.setAddress2(store.optString("address2"));
            dugObject.setCity(store.optString("city"));
            dugObject.setState(store.optString("state"));
            dugObject.setZipCode(store.optString("zipCode"));
            dugObject.setDistance(store.optString("distance"));
            dugObject.setServiceTypeName(store.optString("serviceTypeName"));
            dugObject.setSelected(!TextUtils.isEmpty(selectedAddress)
                    && selectedAddress.equals(dugObject.getAddressName()));
            dugObjects.add(dugObject);
        }
        return dugObjects;
    }
}
