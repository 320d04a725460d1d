/*
 * Base for full-screen dialogs that host a WebView. Subclasses supply the client, the first URL,
 * the starting title bar and the back and done actions. When the view is created, the layout is
 * set up, the progress overlay is shown and the start URL is read. fetchWebCookies then loads the
 * page at once for a logged-out user, or first requests session cookies. Those cookies are saved
 * in CheckOutPreferences and the WebView CookieManager before loading, and a failed request offers
 * retry or exit through the owning BaseFragment. setBaseFragment must be called before the dialog
 * is shown.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleCookie;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.net.URL;
import java.util.HashSet;
import java.util.List;

/**
 * Base dialog fragment for applying webview functionality for various parts of the application
 */
public abstract class BaseWebViewFragment extends AppCompatDialogFragment {
    /**
     * Uses the runtime class name, so log lines name the concrete subclass.
     */
    private final String TAG = this.getClass().getName();

    /**
     * Header states. Each one sets a title, shows either a back arrow or a done text, and decides
     * which hook a click calls; see initTitleBar.
     */
    protected enum TitleBars {CHECKOUT, CHECKOUT_END, RESERVE_A_TIME, RESERVE_A_TIME_END}

    /**
     * Owning screen, set by setBaseFragment. It is used for server error dialogs, the modify order
     * number and the choice of reserve title.
     */
    BaseFragment frag;
    MainActivity activity;
    WebView mWebView;
    private View dialog;
    private View progressParentBlocker;
    private TextView tvTitle;
    private ImageView imgNav;
    private TextView tvSecondaryTitle;
    private TextView tvDone;

    private String mUrl;
    /**
     * Cookies from the last successful fetch. They must be set before setCookiesInManager walks
     * them.
     */
    private List<String> mCookies;

    /**
     * Client handed to the WebView in initViews.
     */
    protected abstract WebViewClient createWebViewClient();

    protected abstract TitleBars getInitialTitleBarState();

    protected abstract String getInitialUrl();

    /**
     * Read by the CHECKOUT back arrow: true steps back in WebView history instead of calling
     * handleBackClick.
     */
    protected abstract boolean webviewShouldNavigateBack();

    /**
     * Called by the system back button, the CHECKOUT back arrow and the cancel choice of the
     * cookie error dialog.
     */
    protected abstract void handleBackClick();

    /**
     * Called by the done text in both end states and by the RESERVE_A_TIME back arrow.
     */
    protected abstract void doneClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //should never be null
        if (frag == null) {
            throw new IllegalArgumentException("Base fragment not set before show()");
        }
        activity = (MainActivity) getActivity();
        final View rootView = inflater.inflate(R.layout.checkout_webview, container,
                false);
        Bundle bundles = getArguments();
        // Views are set up before showProgress so the overlay exists to show. mUrl is read before
        // fetchWebCookies because setting cookies and loading both use it.
        initViews(rootView);

        showProgress();

        mUrl = getInitialUrl();

        fetchWebCookies();

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // the content
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A Dialog subclass so the system back button goes to handleBackClick instead of
        // dismissing the dialog.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                handleBackClick();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A zero color is fully transparent, and the window is stretched to fill the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    private void fetchWebCookies() {
        // Logged-out users get no cookie request; the page loads straight away.
        if (!new LoginPreferences(Settings.GetSingltone().getAppContext()).getIsLoggedIn()) {
            requestWebViewLoadUrl();
            return;
        }
        String orderNumber = null;
        // In modify order mode the cookie request carries the order number from the owning
        // fragment.
        if (MainActivity.isInModifyOrderMode()) {
            orderNumber = frag.getModifyOrderNumber();
        }

        HandleCookie.CookieNWHandler cookieNWHandler = new HandleCookie.CookieNWHandler() {
            @Override
            public void onNetworkResultCookie(final List<String> cookies) {
                // Order matters. Cookies are kept in mCookies, copied into a set (duplicates
                // dropped) for CheckOutPreferences, and written into the CookieManager for mUrl;
                // only then is the page requested.
                setmCookies(cookies);
                CheckOutPreferences checkOutPrefs = new CheckOutPreferences
                        (activity);
                HashSet<String> cookSets = new HashSet<>();
                cookSets.addAll(cookies);
                checkOutPrefs.setCheckoutCookies(cookSets);
                setCookiesInManager(mUrl);
                requestWebViewLoadUrl();
            }

            @Override
            public void onError(final NetworkError error) {
                // Hides the overlay and shows a server error dialog. Retry shows the overlay and
                // runs the whole fetch again; cancel dismisses the dialog and takes the back
                // action.
                hideProgress();
                DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handleBackClick();
                    }
                };
                DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        fetchWebCookies();
                    }
                };

                frag.displayServerErrors(error.getErrorCode(), error.getErrorString(), retry, cancel);

            }
        };
        HandleCookie mHandleCookie = new HandleCookie(cookieNWHandler);
        if (orderNumber != null) {
            mHandleCookie.setOrderNumber(orderNumber);
        }
        mHandleCookie.startNwConnection();
    }

    private void requestWebViewLoadUrl() {
        LogAdapter.verbose(TAG, "Loading URL: " + mUrl);
        // The URL returned by AdobeAnalytics.trackURL, not mUrl itself, is what the WebView loads.
        final String urlToUse = AdobeAnalytics.trackURL(mUrl);
        WebView webView = mWebView;
        // Reports the load to the AppDynamics agent just before the WebView call it tracks.
        InstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(urlToUse);
    }

    private void setmCookies(final List<String> cookies) {
        mCookies = cookies;
    }

    private void setCookiesInManager(final String urlShort) {
        // A null argument falls back to mUrl.
        String urlToUse = urlShort;
        if (urlShort == null) {
            urlToUse = mUrl;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();

        // From API 21, third-party cookies are accepted for this WebView only; below that, cookies
        // are simply switched on.
        if (Build.VERSION.SDK_INT >= 21 /* Build.VERSION_CODES.LOLLIPOP */) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        // Session cookies are cleared first, so the freshly fetched cookies replace the old
        // session.
        cookieManager.removeSessionCookie();
        for (final String cookie : mCookies) {
            // On API 21 and up each cookie is set asynchronously and a log line says whether it
            // took; older versions use the synchronous call.
            if (Build.VERSION.SDK_INT >= 21)
                cookieManager.setCookie(urlToUse, cookie, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        Log.v(TAG, "Cookie was " + (value ? "" : "not ") + "set.");
                    }
                });
            else
                cookieManager.setCookie(urlToUse, cookie);
        }
        // Syncs the cookie store once all cookies have been set.
        cookieSyncManager.sync();
    }

    public BaseFragment getBaseFragment() {
        return frag;
    }

    public void setBaseFragment(BaseFragment bf) {
        frag = bf;
    }

    void showProgress() {
        // Both views stay null until initViews has run, so these checks let the overlay be toggled
        // before that without failing.
        if (dialog != null) {
            dialog.setVisibility(View.VISIBLE);
        }
        if (progressParentBlocker != null) {
            progressParentBlocker.setVisibility(View.VISIBLE);
        }
    }

    void hideProgress() {

        if (dialog != null)
            dialog.setVisibility(View.GONE);
        if (progressParentBlocker != null) {
            progressParentBlocker.setVisibility(View.GONE);
        }
    }

    @SuppressLint("JavascriptInterface")
    void initViews(View v) {
        activity = (MainActivity) getActivity();
        Utils.resolveDialogTrimming(getDialog(), getContext(), v);

        // On non-tablets the activity window resizes when the soft keyboard opens.
        if (!Utils.isTablet()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final WebViewClient wvc = createWebViewClient();

        dialog = (RelativeLayout) v.findViewById(R.id.progressBarPrent);
        mWebView = v.findViewById(R.id.webView);
        progressParentBlocker = v.findViewById(R.id.vw_progress_parent_blocker);
        imgNav = v.findViewById(R.id.img_cross);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvDone = v.findViewById(R.id.tv_shop);
        tvSecondaryTitle = v.findViewById(R.id.tv_quant);
        // The secondary title stays hidden in every header state.
        tvSecondaryTitle.setVisibility(View.GONE);

        // A null title lets CHECKOUT pick its default text.
        initTitleBar(v, getInitialTitleBarState(), null);

        if (mWebView != null) {
            // The WebView starts invisible, and nothing in this class shows it again, so that is
            // left to subclasses or their client.
            mWebView.setVisibility(View.INVISIBLE);
            // Clear the SSL Preferences
            mWebView.clearSslPreferences();
            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // clearCache(true) also deletes disk cache files, so cached pages are not reused.
            mWebView.clearCache(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            // JavaScript and DOM storage are on. Form data saving and cross-origin access from
            // file URLs are off.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.getSettings().setSaveFormData(false);


            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);

            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.requestFocusFromTouch();

            WebSettings settings = mWebView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(false);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSaveFormData(false);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            // Remote debugging of web content is turned on only for debuggable builds on KitKat
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.requestFocus(View.FOCUS_DOWN);

            mWebView.setWebViewClient(wvc);

            // The chrome client only logs load progress.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    LogAdapter.verbose(TAG, "Loading " + progress + "%");
                }
            });

        }
    }

    void initTitleBar(View v, TitleBars tb, String title) {
        // Any exception here is swallowed, so a failure can leave the header only partly set up,
        // with no error shown.
        try {
            Utils.resolveDialogTrimming(getDialog(), getContext(), v);
            switch (tb) {
                case CHECKOUT:
                    imgNav.setVisibility(View.VISIBLE);
                    imgNav.setImageResource(R.drawable.ic_arrow_back_white_24dp);

                    // A null title picks the default: the edit confirmation title in modify order
                    // mode, the checkout title otherwise.
                    if (title == null) {
                        if (MainActivity.isInModifyOrderMode())
                            tvTitle.setText(v.getResources().getText(R.string.confirm_edit_wv_title));
                        else
                            tvTitle.setText(v.getResources().getText(R.string.checkout_wv_title));
                    } else {
                        tvTitle.setText(title);
                    }
                    tvDone.setVisibility(View.GONE);
                    InstrumentationCallbacks.setOnClickListenerCalled(imgNav, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Steps back inside the web page when the subclass allows it,
                            // otherwise leaves through handleBackClick.
                            if (webviewShouldNavigateBack()) {
                                mWebView.goBack();
                            } else {
                                handleBackClick();
                            }

                        }
                    });
                    imgNav.setContentDescription(getResources().getString(R.string.description_back));
                    break;

                case CHECKOUT_END:
                    // End state: the back control is hidden and only the done text remains,
                    // calling doneClick. The title again follows modify order mode.
                    imgNav.setContentDescription(getResources().getString(R.string.description_close));
                    imgNav.setVisibility(View.GONE);
                    if (MainActivity.isInModifyOrderMode())
                        tvTitle.setText(v.getResources().getText(R.string.confirm_edit_wv_confirm_title));
                    else
                        tvTitle.setText(v.getResources().getText(R.string.checkout_wv_confirm_title));
                    tvDone.setText(v.getResources().getText(R.string.checkout_wv_confirm_action));
                    tvDone.setVisibility(View.VISIBLE);
                    InstrumentationCallbacks.setOnClickListenerCalled(tvDone, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doneClick();
                        }
                    });
                    break;
                case RESERVE_A_TIME:
                    imgNav.setVisibility(View.VISIBLE);
                    imgNav.setImageResource(R.drawable.ic_arrow_back_white_24dp);
                    tvTitle = v.findViewById(R.id.tvTitle);
                    // An OrdersFragment owner gets the edit date title; any other owner gets the
                    // reserve title.
                    if (frag instanceof OrdersFragment) {
                        tvTitle.setText(v.getResources().getText(R.string.edit_date));
                    } else {
                        tvTitle.setText(v.getResources().getText(R.string.reserve_wv_title));
                    }
                    tvDone.setVisibility(View.GONE);
                    // Here the back arrow calls doneClick, not handleBackClick.
                    InstrumentationCallbacks.setOnClickListenerCalled(imgNav, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doneClick();
                        }
                    });
                    break;

                case RESERVE_A_TIME_END:
                    imgNav.setVisibility(View.GONE);
                    // Uses the checkout confirmation title whatever the order mode.
                    tvTitle.setText(v.getResources().getText(R.string.checkout_wv_confirm_title));
                    tvDone.setText(v.getResources().getText(R.string.checkout_wv_confirm_action));
                    tvDone.setVisibility(View.VISIBLE);
                    InstrumentationCallbacks.setOnClickListenerCalled(tvDone, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doneClick();
                        }
                    });
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns only the path of a URL, so one with path /cart/view and query ?step=2 gives
     * /cart/view. Input that fails to parse, including null, is returned unchanged.
     */
    public static String getShortenedURL(String urlToCheck) {
        String retVal = urlToCheck;
        try {
            URL tmp = new URL(urlToCheck);
            retVal = tmp.getPath(); // just the path.
        } catch (Throwable e) {
            // do nothing, string is likely invalid.
        }
        return retVal;
    }

}
