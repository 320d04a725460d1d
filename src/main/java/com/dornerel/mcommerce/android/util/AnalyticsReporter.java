package com.dornerel.mcommerce.android.util;

import com.adobe.mobile.Analytics;
import com.dornerel.mcommerce.android.util.analytics.AnalyticsExecutorService;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reports screens and user actions, with their data, to Adobe Analytics. Each report runs on the
 * analytics thread pool (AnalyticsExecutorService).
 */
public class AnalyticsReporter {

    private static final String TAG = "AnalyticsReporter";

    /**
     * Returns a new data map holding one key and its value; callers may add more.
     */
    public static HashMap<DataKeys, Object> mapWith(DataKeys key, Object value) {
        HashMap<DataKeys, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /**
     * Tracks the screen, without data.
     */
    public static void trackState(AnalyticsScreen screen) {
        trackState(screen, null);
    }

    /**
     * Tracks the screen with its data (may be null). The subsections are added to the screen's page
     * after the ones it already has. The screen's time on view starts here and is reported by
     * trackEndState.
     */
    public static void trackState(final AnalyticsScreen screen, Map<DataKeys, Object> data,
                                  String... subsections) {
        final AdobePage page = screen.page.clone();
        for (String subsection : subsections) {
            if (page.getSubsection1() == null) {
                page.setSubsection1(subsection);
            } else if (page.getSubsection2() == null) {
                page.setSubsection2(subsection);
            } else if (page.getSubsection3() == null) {
                page.setSubsection3(subsection);
            } else if (page.getSubsection4() == null) {
                page.setSubsection4(subsection);
            }
        }
        final HashMap<String, Object> contextData = contextData(data);
        AnalyticsExecutorService.executorService().execute(new Runnable() {
            @Override
            public void run() {
                LogAdapter.verbose(TAG, "trackState: " + page);
                Analytics.trackState(page.toString(), contextData);
                Analytics.trackTimedActionStart(screen.page.toString(), null);
            }
        });
    }

    /**
     * Ends the screen started by trackState, reporting its time on view.
     */
    public static void trackEndState(final AnalyticsScreen screen) {
        AnalyticsExecutorService.executorService().execute(new Runnable() {
            @Override
            public void run() {
                LogAdapter.verbose(TAG, "trackEndState: " + screen.page);
                Analytics.trackTimedActionEnd(screen.page.toString(), null);
            }
        });
    }

    /**
     * Reports the action, without data.
     */
    public static void reportAction(AnalyticsAction action) {
        reportAction(action, null);
    }

    /**
     * Reports the action with its data (may be null).
     */
    public static void reportAction(final AnalyticsAction action, Map<DataKeys, Object> data) {
        final HashMap<String, Object> contextData = contextData(data);
        AnalyticsExecutorService.executorService().execute(new Runnable() {
            @Override
            public void run() {
                LogAdapter.verbose(TAG, "reportAction: " + action.actionName);
                Analytics.trackAction(action.actionName, contextData);
            }
        });
    }

    /**
     * Adobe context data: each key's lower-case name with its value, and the default delivery type.
     */
    private static HashMap<String, Object> contextData(Map<DataKeys, Object> data) {
        HashMap<String, Object> contextData = new HashMap<>();
        if (data != null) {
            for (Map.Entry<DataKeys, Object> entry : data.entrySet()) {
                contextData.put(entry.getKey().name().toLowerCase(Locale.US), entry.getValue());
            }
        }
        contextData.put("delivery.type", AdobeAnalytics.DEFAULT_DELIVERY);
        return contextData;
    }
}
