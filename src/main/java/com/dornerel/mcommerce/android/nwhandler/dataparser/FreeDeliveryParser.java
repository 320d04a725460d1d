package com.dornerel.mcommerce.android.nwhandler.dataparser;

import com.dornerel.mcommerce.android.model.FreeDelivery;
import com.dornerel.mcommerce.android.model.PromoCodesItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cart promotions content (GET {J4U}/content/cartPromotions), free delivery first:
 * <pre>
 * {
 *   "promoCodes": [
 *     {"promoCode": "FREEDEL", "promoDescription": "Free delivery on orders over $35",
 *      "threshold": "35", "startDate": "Jun 08, 2016 7:00:00 AM",
 *      "endDate": "Jun 30, 2016 11:59:59 PM", "legalDisclaimer": "Excludes alcohol."}
 *   ]
 * }
 * </pre>
 * The threshold is a whole dollar amount as text; the dates follow "MMM dd, yyyy h:mm:ss a" in
 * US English. Missing texts read as "".
 */
public class FreeDeliveryParser {

    private static final String TAG = "FreeDeliveryParser";

    /**
     * @param response the content object
     * @return the promotions in reply order; none when the list is missing
     */
    public static FreeDelivery parseFreeDelivery(JSONObject response) {
        FreeDelivery freeDelivery = new FreeDelivery();
        List<PromoCodesItem> items = new ArrayList<>();
        JSONArray codes = response.optJSONArray("promoCodes");
        if (codes != null) {
            for (int i = 0; i < codes.length(); i++) {
                JSONObject code = codes.optJSONObject(i);
                if (code == null) {
                    continue;
                }
                PromoCodesItem item = new PromoCodesItem();
                item.setPromoCode(code.optString("promoCode"));
                item.setPromoDescription(code.optString("promoDescription"));
                item.setThreshold(code.optString("threshold"));
                item.setStartDate(code.optString("startDate"));
                item.setEndDate(code.optString("endDate"));
                item.setLegalDisclaimer(code.optString("legalDisclaimer"));
                items.add(item);
            }
        }
        freeDelivery.setPromoCodes(items);
        return freeDelivery;
    }
}
