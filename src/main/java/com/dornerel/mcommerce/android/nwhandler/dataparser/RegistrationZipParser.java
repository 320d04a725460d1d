package com.dornerel.mcommerce.android.nwhandler.dataparser;

import com.dornerel.mcommerce.android.model.RegisterInfoObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses the "info" object of the registration zip lookup (GET .../register/{zip}) into a
 * {@link RegisterInfoObject}. The object it expects:
 * <pre>
 * {
 *   "zipExists": true,
 *   "zipCode": "94105",
 *   "state": "CA",
 *   "cities": ["San Francisco"],
 *   "customerType": {"1": "Residential", "2": "Business"},
 *   "recommendation": {"TV": "Television", "FRIEND": "A friend"},
 *   "securityQuestion": {"1": "What was the name of your first pet?", "2": "..."}
 * }
 * </pre>
 * The three option maps go from the key stored in the registration to the label shown. A missing
 * "zipExists" reads as false, a missing text as "", a missing list or map as an empty one.
 */
public class RegistrationZipParser {

    private static final String TAG = "RegistrationZipParser";

    /**
     * @param info the "info" object of the lookup reply
     * @return the parsed zip information
     */
    public static RegisterInfoObject parseInfoObject(JSONObject info) {
        RegisterInfoObject infoObject = new RegisterInfoObject();
        infoObject.setZipExists(info.optBoolean("zipExists", false));
        infoObject.setZipCode(info.optString("zipCode"));
        infoObject.setState(info.optString("state"));

        ArrayList<String> cities = new ArrayList<>();
        JSONArray cityArray = info.optJSONArray("cities");
        if (cityArray != null) {
            for (int i = 0; i < cityArray.length(); i++) {
                cities.add(cityArray.optString(i));
            }
        }
        infoObject.setCity(cities);

        infoObject.setCustomerType(parseOptions(info.optJSONObject("customerType")));
        infoObject.setRecommendation(parseOptions(info.optJSONObject("recommendation")));
        infoObject.setSecurityQuestion(parseOptions(info.optJSONObject("securityQuestion")));
        return infoObject;
    }

    /**
     * Reads a {"key": "label", ...} object into a map; null gives an empty map.
     */
    private static HashMap<String, String> parseOptions(JSONObject options) {
        HashMap<String, String> map = new HashMap<>();
        if (options != null) {
            Iterator<String> keys = options.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, options.optString(key));
            }
        }
        return map;
    }
}
