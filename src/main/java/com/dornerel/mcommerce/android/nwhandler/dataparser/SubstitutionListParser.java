package com.dornerel.mcommerce.android.nwhandler.dataparser;

import com.dornerel.mcommerce.android.model.CartSubstitutionObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the reply of GET /substitution, the cart items with their substitution choices for the
 * checkout substitution step. The item keys are the ones the save request sends back:
 * <pre>
 * {
 *   "substitutions": [
 *     {"productId": "960101", "productName": "Milk 1 gal", "quantity": 2, "totalPrice": 7.98,
 *      "substitutionValue": "TS", "isSpecial": false}
 *   ]
 * }
 * </pre>
 * "substitutionValue" is "TS" same brand (the default when missing), "MC" same size or "NS" no
 * substitution.
 */
public class SubstitutionListParser {

    private static final String TAG = "SubstitutionListParser";

    /**
     * @param response the reply object
     * @return the items in reply order; empty when there are none
     */
    public static ArrayList<CartSubstitutionObject> parseSubstitutionCheckOut(JSONObject response) {
        ArrayList<CartSubstitutionObject> list = new ArrayList<>();
        JSONArray items = response.optJSONArray("substitutions");
        if (items == null) {
            return list;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CartSubstitutionObject substitution = new CartSubstitutionObject();
            substitution.setProductId(item.optString("productId"));
            substitution.setProductName(item.optString("productName"));
            substitution.setQuantity((float) item.optDouble("quantity", 0));
            substitution.setTotalPrice(item.optDouble("totalPrice", 0));
            substitution.setSubstitutionValue(item.optString("substitutionValue", "TS"));
            substitution.setSpecial(item.optBoolean("isSpecial", false));
            list.add(substitution);
        }
        return list;
    }
}
