/*
 * Loads the banner's checkout pages in a WebView and keeps navigation to allowed URLs. A URL is
 * allowed only when its host is the banner host and the URL contains one of the delegate's
 * whitelist entries. Navigation requests and finished pages that fail this test both ask the
 * delegate to dismiss. The client also times each page load for AppDynamics, and after each load
 * it injects a font rule and hides one mobile-only element. Delegate callbacks report page start
 * and load.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.util.AppDynamics;

import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

@SuppressLint("DefaultLocale")
class SafewayWebViewClient extends WebViewClient {
    private static String TAG = "SFWYWebViewClient";
    private Activity activity;
    private BaseFragment frag;
    /**
     * Read from the delegate once in the constructor; later changes on the delegate's side are not
     * seen.
     */
    private String[] urlWhiteList;
    private WebViewClientListener delegate;

    public SafewayWebViewClient(Activity activity, BaseFragment fragment,
                                WebViewClientListener delegate) {
        super();
        this.activity = activity;
        this.urlWhiteList = delegate.getURLWhiteList();
        this.frag = fragment;
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning the superclass result lets the WebView load the URL itself, while returning
        // true cancels the load. If any exception occurs, false is returned, so the load goes
        // ahead.
        view.setVisibility(View.VISIBLE);
        new CheckOutPreferences(activity);
        try {
            LogAdapter.verbose(TAG, "Asked to load: " + url);
            if (passesURLWhiteList(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                Log.v(TAG, "URL did not pass whitelist; overriding loading.");
                view.setVisibility(View.GONE);
                // Any URL that doesn't pass the whitelist asks the delegate to dismiss.
                delegate.onShouldDismiss();
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in overrideURL", e);
            return false;
        }
    }

    private boolean passesURLWhiteList(String url) {
        // The entries are path fragments of the banner's checkout pages, so only the banner host
        // may match them.
        String host = Uri.parse(url).getHost();
        // A whitelisted fragment on any other host fails. For example, a URL on the banner host
        // containing an entry passes, but the same path on a different host does not.
        if (host == null || !host.equalsIgnoreCase(Uri.parse(Settings.getBannerHostURL()).getHost())) {
            return false;
        }
        for (String whiteListedString : urlWhiteList) {
            // A plain substring match, so an entry can match anywhere in the URL, including its
            // query string.
            if ((url.contains(whiteListedString))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The timer is keyed by the shortened URL, and onPageFinished stops it with the same key,
        // so both calls must shorten the URL the same way.
        AppDynamics.getInstance().startInstrumentationTimer(BaseWebViewFragment.getShortenedURL(url));
        view.setVisibility(View.VISIBLE);
        Log.v(TAG, "Page started: " + url + ", visibility " + view.getVisibility());
        delegate.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
        Log.v(TAG, "Page finished: " + url);
        AppDynamics.getInstance().stopInstrumentationTimer(BaseWebViewFragment.getShortenedURL(url));
        view.setVisibility(View.VISIBLE);
        // Forces the system font on the page body. The try/catch makes pages without a head or
        // stylesheet support fail silently.
        String fontProperty = "try{var mobS = document.createElement(\"style\");\n" +
                "mobS.appendChild(document.createTextNode(\"\"));\n" +
                "document.head.appendChild(mobS);\n" +
                "mobS.sheet.insertRule(\"body { font-family: -apple-system, sans-serif !important }\");" +
                "}catch(e){}";
        view.evaluateJavascript(fontProperty, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
        // Hide the first mobile-only (visible-xs) element on the page.
        String removemobilead = "try{  var elems = document.getElementsByClassName(\"visible-xs\");   if (elems && elems.length && elems.length > 0) {       elems[0].className = \"nodisplay\";    } } catch(e) {   console.log('Mobile native app hide script error ' + e) }";
        view.evaluateJavascript(removemobilead, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });

        // The delegate is told of the load before the whitelist check, so it can receive
        // onPageLoaded and then onShouldDismiss for the same URL.
        delegate.onPageLoaded(url);

        // If we get to a URL that doesn't pass the whitelist, give up
        if (!passesURLWhiteList(url)) {
            delegate.onShouldDismiss();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Log.v(TAG, "onLoad: " + url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        LogAdapter.debug(TAG, "Received HttpError for " + request.toString() + errorResponse.toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
        // Leaves the handling of SSL errors to the WebViewClient default.
        super.onReceivedSslError(view, sslHandler, error);
    }

    interface WebViewClientListener {
        // Called when a URL doesn't pass the whitelist.
        void onShouldDismiss();

        // Called when a page finishes loading in the WebViewClient
        void onPageLoaded(String url);

        // Called when onPageStarted happens in WebViewClient
        void onPageStarted(String url);

        // Getter for the URL Whitelist that the implementing view will need to
        //  know about.
        String[] getURLWhiteList();
    }

}
