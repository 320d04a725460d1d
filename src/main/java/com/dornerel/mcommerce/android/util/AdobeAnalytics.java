package com.dornerel.mcommerce.android.util;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;

import java.util.HashMap;

/**
 * Hands page states, actions and web URLs to Adobe Analytics. Each hit carries the user's default
 * delivery type.
 */
public class AdobeAnalytics {

    private static final String TAG = "AdobeAnalytics";

    /**
     * Context data key of the default delivery type.
     */
    private static final String KEY_DELIVERY = "delivery.type";

    /**
     * The user's default delivery type, sent with every hit: "delivery", or "dug" once a drive up
     * and go store is selected.
     */
    public static String DEFAULT_DELIVERY = "delivery";

    /**
     * Tracks the page made of a page name and its subsections, joined with ":".
     */
    public static void trackState(String... page) {
        String pageName = new AdobePage(page).toString();
        LogAdapter.verbose(TAG, "trackState: " + pageName);
        Analytics.trackState(pageName, contextData());
    }

    /**
     * Tracks a sign in action with its link type and link name.
     */
    public static void trackActionSignIn(String action, String linkType, String linkName) {
        HashMap<String, Object> data = contextData();
        data.put("link.type", linkType);
        data.put("link.name", linkName);
        LogAdapter.verbose(TAG, "trackAction: " + action);
        Analytics.trackAction(action, data);
    }

    /**
     * Returns the URL with Adobe's visitor ids appended, so the web page is tracked as the same
     * visitor.
     */
    public static String trackURL(String url) {
        return Visitor.appendToURL(url);
    }

    private static HashMap<String, Object> contextData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put(KEY_DELIVERY, DEFAULT_DELIVERY);
        return data;
    }
}
