package com.dornerel.mcommerce.android.util;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for showing products and their offers.
 */
public class ProductUIUtil {

    private ProductUIUtil() {
    }

    /**
     * @return how many of the offers are clipped (status "C"), e.g. 1 of 3
     */
    public static int getClippedOffersCount(ArrayList<OfferObject> offers) {
        int count = 0;
        for (OfferObject offer : offers) {
            if ("C".equalsIgnoreCase(offer.getStatus())) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the cart's products as the cart lists them: grouped by aisle, with a group header row
     * before each aisle
     */
    public static ArrayList<ProductObject> getProductArrayForCart(List<ProductObject> products) {
        return new ArrayList<>(new BaseDBManager().getCustomProductArrayForAisleView(products));
    }
}
