// Stand-in for AppDynamics' instrumentation callbacks (com.appdynamics.eumagent.runtime.InstrumentationCallbacks),
// which are not served. The app calls the set...ListenerCalled methods instead of setting the
// listeners itself, so these install the listener on the view; the other callbacks do nothing.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plain stand-in for the agent's callbacks: listener calls set the listener on the view, web view
 * callbacks are accepted and dropped.
 */
public class InstrumentationCallbacks {

    /**
     * Sets the click listener on the view.
     */
    public static void setOnClickListenerCalled(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Sets the focus change listener on the view.
     */
    public static void setOnFocusChangeListenerCalled(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    /**
     * Called right before the web view loads a URL.
     */
    public static void loadUrlCalled(WebView webView) {
    }

    /**
     * Called when a web view client's page has finished loading.
     */
    public static void onPageFinishedCalled(WebViewClient client, WebView webView, String url) {
    }
}
