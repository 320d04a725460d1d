package com.dornerel.mcommerce.android.util.analytics;

/**
 * Keys of the data sent with an analytics state or action, see AnalyticsReporter.mapWith.
 */
public enum DataKeys {
    ACTION,
    APPLIED_COUPONS,
    CART_ITEM_COUNT,
    CART_PRODUCT_IDS,
    CART_TOTAL,
    DELTA_REG_ZIP,
    DEPT_ID,
    ERROR_DESCRIPTION,
    OFFER,
    PIXEL_DATA,
    POTENTIAL_REVENUE,
    PRODUCT,
    TOTAL_COUPONS
}
