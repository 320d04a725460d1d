/*
 * Lists the actions that AnalyticsReporter.reportAction sends to Adobe's trackAction. The reporter
 * reads actionName from within this package and sends it as the action name, along with context
 * data built from DataKeys.
 */
package com.dornerel.mcommerce.android.util;

/**
 * User actions reported through AnalyticsReporter.reportAction, each with the action name sent to
 * Adobe Analytics.
 */
public enum AnalyticsAction {
    /**
     * The reported name comes from the string and not from the constant, so REG_CONTINUE sends
     * "registration continue". Renaming a constant leaves reports unchanged, but editing a string
     * changes them.
     */
    ADD_TO_CART("add to cart"),
    CART_ADD_QUANTITY("cart add quantity"),
    CART_REMOVE_ITEM("cart remove item"),
    CART_REMOVE_QUANTITY("cart remove quantity"),
    CHECKOUT_EXIT("checkout exit"),
    CHECKOUT_TAPPED("checkout tapped"),
    DELIVERYPREF_DELIVERY("delivery preference delivery"),
    DELIVERYPREF_DUG("delivery preference dug"),
    DELIVERYPREF_RUSH_DELIVERY("delivery preference rush delivery"),
    DELTA_REGISTRATION("delta registration"),
    EDIT_CART("edit cart"),
    EDIT_DATETIME("edit date time"),
    EDIT_ORDER("edit order"),
    OFFER_CLIPPED("offer clipped"),
    PURCHASE_CANCELLATION("purchase cancellation"),
    REAUTH_FAIL("reauth fail"),
    REAUTH_PASSWORD_SUCCESS("reauth password success"),
    REGISTRATION_SUCCESS("registration success"),
    REG_CONTINUE("registration continue");

    /**
     * Action name sent to Adobe Analytics.
     */
    final String actionName;

    AnalyticsAction(String actionName) {
        this.actionName = actionName;
    }
}
