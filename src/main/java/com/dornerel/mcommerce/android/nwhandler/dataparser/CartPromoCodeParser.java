package com.dornerel.mcommerce.android.nwhandler.dataparser;

import com.dornerel.mcommerce.android.model.CartPromoCodeObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reads the reply of the checkout promo code calls (GET, add and delete on /promocode): the codes
 * now applied to the cart and the server's message about the change.
 * <pre>
 * {
 *   "message": "",                 e.g. "The promo code is not valid." or "... exceeded the limit ..."
 *   "promoCodes": [
 *     {"code": "SAVE10", "description": "$10 off your order"}
 *   ]
 * }
 * </pre>
 * A missing or null message reads as "", a missing list as no codes.
 */
public class CartPromoCodeParser {

    private static final String TAG = "CartPromoCodeParser";

    /**
     * @param response the reply object
     * @return the applied codes, each with its description, and the message
     */
    public static CartPromoCodeObject parsePromoCodeCheckOut(JSONObject response) {
        CartPromoCodeObject promoCodeObject = new CartPromoCodeObject();
        promoCodeObject.setMessage(response.isNull("message") ? "" : response.optString("message"));

        HashMap<String, String> promoCodes = new HashMap<>();
        JSONArray codes = response.optJSONArray("promoCodes");
        if (codes != null) {
            for (int i = 0; i < codes.length(); i++) {
                JSONObject code = codes.optJSONObject(i);
                if (code != null) {
                    promoCodes.put(code.optString("code"), code.optString("description"));
                }
            }
        }
        promoCodeObject.setPromoCodes(promoCodes);
        return promoCodeObject;
    }
}
