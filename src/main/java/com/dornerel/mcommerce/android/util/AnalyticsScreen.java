package com.dornerel.mcommerce.android.util;

/**
 * Screens tracked through AnalyticsReporter.trackState, each with its Adobe page: a page name and
 * its first subsections. Further subsections are given with each trackState call.
 */
public enum AnalyticsScreen {
    ACCOUNT_OVERVIEW("account", "overview"),
    CART("cart"),
    HOME_POPULAR_ITEMS("home", "popular items"),
    HOME_PURCHASE_HISTORY("home", "purchase history"),
    PRODUCT_DETAIL("product detail"),
    PROMO_DETAILS("promo code", "details"),
    REGISTRATION2("registration", "step 2"),
    REGISTRATION3("registration", "step 3"),
    REGISTRATION4("registration", "step 4"),
    SHOP_BY_AISLE("shop", "aisles"),
    SHOP_BY_HISTORY_COMPLETE_LIST("shop by history", "complete list"),
    SHOP_BY_HISTORY_LAST_ORDER("shop by history", "last order");

    /**
     * The screen's Adobe page.
     */
    final AdobePage page;

    AnalyticsScreen(String... page) {
        this.page = new AdobePage(page);
    }
}
