package com.dornerel.mcommerce.android.util;

import android.widget.TextView;

import com.dornerel.mcommerce.android.model.ProductObject;

/**
 * Hooks of the price display for the marketing tests of the analytics suite, which may restyle the
 * price of a product shown on a screen. The app runs without such tests: the hook only logs what
 * it was given.
 */
public class AdobeTargetUtils {

    private static final String TAG = "AdobeTargetUtils";

    private AdobeTargetUtils() {
    }

    /**
     * Offers the product's price views to the running marketing test.
     *
     * @param isProductDetail true on the product details screen
     */
    public static void AdobeTargetTestingCode(TextView price, TextView promoPrice, ProductObject product, boolean isProductDetail) {
        LogAdapter.verbose(TAG, "No price test for " + (product == null ? null : product.getProductId())
                + (isProductDetail ? " on product details" : ""));
    }
}
