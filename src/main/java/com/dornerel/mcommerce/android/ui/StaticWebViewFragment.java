/*
 * Loads the address from the "URL" argument into a WebView with JavaScript enabled and hides the
 * progress bar once a page finishes loading. The "TITLE" argument becomes the action bar title in
 * onPrepareOptionsMenu, where the cart and search items are hidden. Both arguments are read in
 * initViews, so the title is set before the menu is prepared.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.LogAdapter;

/**
 * Shows a static web page of the app's content host (e.g. "About Promo Codes") under a title. The
 * arguments carry the page's address ("URL") and the title ("TITLE").
 */
public class StaticWebViewFragment extends BaseFragment {

    private static final String TAG = "StaticWebViewFragment";

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.static_webview_layout, container, false);
        initViews(view);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle arguments = getArguments();
        // Without arguments, url and title both stay null.
        if (arguments != null) {
            url = arguments.getString("URL");
            title = arguments.getString("TITLE");
        }
        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is only ever hidden, never shown again, so pages reached later inside
                // the WebView load with no progress indicator.
                progressBar.setVisibility(View.GONE);
            }
        });
        LogAdapter.verbose(TAG, "Loading URL: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
        }
        // This is the title from the arguments, read in initViews.
        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, title));
    }

    @Override
    void initializePresenter() {
    }
}
