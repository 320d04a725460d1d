package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class WebViewFragment extends BaseFragment implements
        ViewTreeObserver.OnGlobalLayoutListener{

    private static final String JS_INTERFACE_NAME = "JSINTERFACE";

    WebView mWebView;
    private static final String TAG = "WebViewFragment";
    protected int mVersion = 0;
    private boolean isModifyOrder =false;
    /**
     * These start empty and are filled by LoadListener after each page finishes; a non-empty
     * orderId makes every later onSitePageLoad go to the thank-you screen.
     */
    private String mUrl , orderId="" ,deliveryAddress="" ,deliveryTime="" ;
    private View currentView ,rootView;

    private View progressDeliveryInfo, progressPaymentInfo;
    private boolean jsInjected=false;
    private boolean isPayment;
    private int sitePage = -1;
    /**
     * Cookie strings written to the cookie store for the start URL and again before each
     * intercepted navigation; they must be set before initViews to reach the first request.
     */
    private List<String> mCookies;
    /**
     * Lets removeSessionCookie run only on the first setCookies call, so later calls do not wipe
     * cookies this fragment already set.
     */
    private boolean sessionCookiesCleared = false;
    /**
     * Assigned in initViews and passed to showCustomActionBar, so it is null until the view has
     * been built.
     */
    private WebViewFragment thisFragment;

    public int getSitePage() {
        return sitePage;
    }

    public void setSitePage(int sitePage) {
        this.sitePage = sitePage;
    }

    public void setmCookies(List<String> mCookies) {
        this.mCookies = mCookies;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and initViews never runs, so nothing is loaded.
        if (container == null) {
            return null;
        }
        this.rootView = inflater.inflate(R.layout.checkout_webview, container, false);

        Bundle bundle = getArguments();

        if(bundle != null) {
           // "url" is the first page to load; "ispayment" defaults to false when absent.
           mUrl = bundle.getString("url");
           isPayment = bundle.getBoolean("ispayment", false);
           isModifyOrder = bundle.getBoolean(String.valueOf(false));
        }

        // initViews starts loading mUrl at once, so the arguments must be read before this call.
        initViews(rootView);
        currentView = rootView.findViewById(R.id.webView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only on phones, and removed again in onPause so each resume adds one
        // listener.
        if (!Utils.isTablet() && currentView != null) currentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSitePage(sitePage);
        if (!Utils.isTablet() && currentView != null) currentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Puts the window back to pan mode with the keyboard hidden, undoing the ADJUST_RESIZE
        // that initViews sets on phones.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews(View v) {
        super.initViews(v);

        thisFragment = WebViewFragment.this;

        // Casts to MainActivity, so this fragment must be hosted by that activity; fm and
        // launchHomeFragment are used through it.
        activity = (MainActivity) getActivity();


        // Resize mode on phones lets the page shrink so focused form fields stay above the
        // keyboard.
        if (!Utils.isTablet()) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final WebViewClient webViewClient =  new SafewayWebViewClient();

        v.findViewById(R.id.checkoutProgressBar);
        View progressDeliveryTime = v.findViewById(R.id.progressDeliveryTime);
        // The three earlier steps get the "prev" breadcrumb and delivery info gets "current"
        // before any page has loaded.
        Drawable itemBg = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_prev);
        progressDeliveryTime.setBackground(itemBg);
        View progressPromoCodes = v.findViewById(R.id.progressPromoCodes);
        progressPromoCodes.setBackground(itemBg);
        View progressSubstitutions = v.findViewById(R.id.progressSubstitutions);
        Drawable itemBg1 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_prev);
        progressSubstitutions.setBackground(itemBg1);

        progressDeliveryInfo = v.findViewById(R.id.progressDeliveryInfo);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_current);
        progressDeliveryInfo.setBackground(drawable);

        mWebView = (WebView) v.findViewById(R.id.webView);

        if (mWebView != null) {

            // Hidden until a navigation branch in the client makes it visible.
            mWebView.setVisibility(View.INVISIBLE);
            mWebView.clearSslPreferences();
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            mWebView.clearCache(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDatabaseEnabled(true);
            // Exposes LoadListener to page script as window.HTMLOUT; onPageFinished calls its
            // methods by that name.
            mWebView.addJavascriptInterface(new LoadListener(), "HTMLOUT");
            mWebView.getSettings().setSaveFormData(false);

            // These repeat earlier settings; since later calls win, wide view port ends up
            // enabled.
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.setHorizontalScrollBarEnabled(false);

            WebSettings s = mWebView.getSettings();

            mWebView.requestFocusFromTouch();

            s.setLoadWithOverviewMode(true);
            s.setUseWideViewPort(true);
            mWebView.setHorizontalScrollBarEnabled(false);
            s.setBuiltInZoomControls(false);
            s.setDatabaseEnabled(true);

            s.setDomStorageEnabled(true);
            s.setSaveFormData(false);
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            s.setAllowUniversalAccessFromFileURLs(false);

            // Remote debugging of page contents is turned on only on API 19 and up and only in
            // debuggable builds.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                WebView.setWebContentsDebuggingEnabled(true);
            }

            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.requestFocus(View.FOCUS_DOWN);
            mWebView.requestFocus(View.FOCUS_DOWN);

            mWebView.setWebViewClient(webViewClient);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Any progress below 100 calls startProgressDialog again, so it runs several
                    // times per load; at 100 the dialog closes only if it is showing.
                    if (newProgress == 100) {
                        if (dialog != null && dialog.isShowing()) endProgressDialog();
                    } else {
                        startProgressDialog("Please wait", Settings.GetSingltone().getUiContext());
                    }
                }
            });

            // Cookies go in before the first loadUrl so the initial request carries them.
            if(mCookies != null){
                setCookies(mUrl);
            }
            LogAdapter.verbose(TAG, "URL: " + mUrl);
            mWebView.loadUrl(mUrl);

        }


    }

    /**
     * Accepts cookies (third-party ones for this WebView on API 21 and up), clears session cookies
     * once, then stores each cookie string for url, or for mUrl when url is null, syncing after
     * each; two cookies give two setCookie and two sync calls.
     */
    private void setCookies(String url) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        if(Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        if (!sessionCookiesCleared) {
            cookieManager.removeSessionCookie();
            sessionCookiesCleared = true;
        }
        // An empty list sets nothing, though accepting and clearing above still happen.
        for(String cookie : mCookies){
            try {
                new URI(Settings.getApiURL());
                // Update cookie
                if(url != null) {
                    cookieManager.setCookie(url, cookie);
                } else {
                    cookieManager.setCookie(mUrl, cookie);
                }
                cookieSyncManager.sync();

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void onSitePageLoad(final WebView webView)
    {
        // The order-id check comes before the step switch, so a captured order id ends checkout
        // whatever sitePage holds.
        if(!TextUtils.isEmpty(orderId)){
            CheckoutThankYouFragment checkoutThankYouFragment = new CheckoutThankYouFragment();
            checkoutThankYouFragment.setAddress(deliveryAddress);
            checkoutThankYouFragment.setDeliveryTime(deliveryTime);
            checkoutThankYouFragment.setOrderId(orderId);

            // Pops the whole back stack, including the first entry, so Back from the thank-you
            // screen cannot return into checkout.
            activity.fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            activity.fm.beginTransaction()
                    .replace(R.id.fragment_container, checkoutThankYouFragment, "home")
                    .addToBackStack("home")
                    .commit();
            // Returns before endProgressDialog at the bottom of this method.
            return;
        }

        switch(sitePage)
        {
            case -1:

                // Builds the estimated-total URL from the banner host with "/ecom" removed and one
                // host word replaced by a string resource, then adds the path and default
                // parameters.
                String estimatedTotalUrl = Settings.getBannerHostURL().replace("/ecom", "").replace("safeway", Settings.GetSingltone().getAppContext().getString(R.string.safeway)) + Constants.URL_ESTIMATED_TOTAL;
                estimatedTotalUrl = Constants.addDefaultUrlParams(estimatedTotalUrl);
                webView.loadUrl(estimatedTotalUrl);
                break;

            // Steps 0 and 4 change nothing but still close the progress dialog below.
            case 0:

                break;

            case 1:

                // Step 1: delivery info is the current breadcrumb and payment info the next one.
                Drawable progressDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_current);
                progressDeliveryInfo.setBackground(progressDrawable);
                progressPaymentInfo = rootView.findViewById(R.id.progressPaymentInfo);
                Drawable progressDrawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_next);
                progressPaymentInfo.setBackground(progressDrawable1);
                View webView_layout = rootView.findViewById(R.id.checkout_layout);
                webView_layout.setContentDescription(getString(R.string.cont_desc_checkout_4));
                hideKeyboard();
                break;

            case 2:

                // Step 2: delivery info becomes "prev", payment info "current", and the toolbar
                // gets a payment title and a "Complete" button.
                progressDeliveryInfo = rootView.findViewById(R.id.progressDeliveryInfo);
                Drawable progressDrawable2 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_prev);
                progressDeliveryInfo.setBackground(progressDrawable2);
                progressPaymentInfo = rootView.findViewById(R.id.progressPaymentInfo);
                Drawable progressDrawable3 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_current);
                progressPaymentInfo.setBackground(progressDrawable3);
                View webView_layout2 = rootView.findViewById(R.id.checkout_layout);
                webView_layout2.setContentDescription(getString(R.string.cont_desc_checkout_5));

                ActionBarProperties properties = new ActionBarProperties(0, View.GONE, 0, getString(R.string.lbl_payment_info));
                showCustomActionBar(true, thisFragment, listener, properties);
                changeToolBarButtonState(true, "Complete");
                hideKeyboard();
                break;
            case 3:

                // Confirmation: no up navigation, and the "Done" label makes the button listener
                // launch home.
                actionBar.setDisplayHomeAsUpEnabled(false);
                changeToolBarButtonState(true, "Done");
                break;
            case 4:

                break;

            case 5:

                // Step 5 marks both breadcrumbs as "prev" and shows "Done".
                progressDeliveryInfo = rootView.findViewById(R.id.progressDeliveryInfo);
                Drawable progressDrawable4 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_prev);
                progressDeliveryInfo.setBackground(progressDrawable4);
                progressPaymentInfo = rootView.findViewById(R.id.progressPaymentInfo);
                Drawable progressDrawable5 = ContextCompat.getDrawable(getActivity(), R.drawable.bread_crumb_prev);
                progressPaymentInfo.setBackground(progressDrawable5);
                View webView_layout3 = rootView.findViewById(R.id.checkout_layout);
                webView_layout3.setContentDescription(getString(R.string.cont_desc_checkout_4));
                changeToolBarButtonState(true, "Done");
                break;

        }

        // Closes the dialog opened by onPageStarted or the chrome client.
        endProgressDialog();
    }

    @SuppressLint("DefaultLocale")
    class SafewayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String sURL) {
            // Each navigation hides the view; only the branches below show it again.
            webView.setVisibility(View.INVISIBLE);
            CheckOutPreferences checkOutPreferences = new CheckOutPreferences(activity);
            try {
                if(mCookies != null){
                    // Cookies are reapplied for the target URL before it loads.
                    setCookies(sURL);
                }

                // The checks run in order: pseudo-URLs first, then the payment-info prefix, the
                // confirmation path and the finished URL.
                if (sURL.startsWith("webview://estimated-total")) {
                    sitePage = -1;
                    onSitePageLoad(webView);
                    return true;
                }
                // Loads the real verification page and marks step -2; when the payment-info URL
                // later arrives with sitePage still -2, the view is shown.
                if (sURL.startsWith("webview://card-verification-code")) {
                    String url = Settings.getBannerHostURL().replace("/ecom", "").replace("safeway", Settings.GetSingltone().getAppContext().getString(R.string.safeway)) + Constants.URL_CARD_VERIFICATION_CODE;
                    url = Constants.addDefaultUrlParams(url);
                    LogAdapter.verbose(TAG, "url: "+url);
                    webView.loadUrl(url);
                    sitePage = -2;
                    return true;
                }
                // Prefix comes from stored preferences; a null value makes startsWith throw, and
                // the catch below then returns false so the URL still loads.
                if (sURL.startsWith(checkOutPreferences.getpaymentInfourl())) {
                    if (sitePage == -2) webView.setVisibility(View.VISIBLE);

                    sitePage = 2;
                    onSitePageLoad(webView);
                    // Returning false lets the WebView load the payment page itself.
                    return false;
                }

                // Confirmation sets step 3 and resets the last-order and purchase-history
                // timestamps to 0, then falls through to the visibility check and the default
                // handling.
                if (sURL.contains("/checkout/confirmation")) {
                    sitePage = 3;

                    onSitePageLoad(webView);
                    TimeStampPreferences sPreferences = new TimeStampPreferences(Settings
                            .GetSingltone().getAppContext());
                    sPreferences.setLastOrderts(0L);
                    sPreferences.setLastPurchaseHistoryts(0L);

                } else if (sURL.startsWith("webview://finished/")) {

                    try {
                        // Visibility is decided from the step before this URL updates it.
                        if (sitePage == 0||sitePage ==1||sitePage ==2||sitePage ==-1||sitePage ==-2||sURL.contains("ecom/checkout/payment")) webView.setVisibility(View.VISIBLE);
                        // The path of the finished URL carries the next page number
                        Uri uri = Uri.parse(sURL);
                        sitePage = Integer.parseInt(uri.getPath().substring(1));

                    } catch (NumberFormatException e) {
                        Log.w(TAG, e);
                        sitePage = 0;
                    }
                    onSitePageLoad(webView);
                    return true;
                }


                // Shown for steps -2, -1, 0, 1 and 2 or payment URLs; for steps 3, 4 and 5 and
                // other URLs it stays hidden.
                if (sitePage == 0||sitePage ==1||sitePage ==2||sitePage ==-1||sitePage ==-2||sURL.contains("ecom/checkout/payment")) webView.setVisibility(View.VISIBLE);

                // The default returns false, so the WebView loads the URL normally.
                return super.shouldOverrideUrlLoading(webView, sURL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when an exception was caught, letting the WebView load the URL.
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String sURL, Bitmap favIcon) {

            // Every page start hides the view and shows a progress dialog.
            webView.setVisibility(View.GONE);
            startProgressDialog("Please wait...", activity);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The asset script is queued first, then three bridge calls read page elements; if an
            // element is missing the JavaScript throws, that callback never fires and the field
            // keeps its old value.
            injectJS(mWebView);

            mWebView.loadUrl("javascript:window.HTMLOUT.processDeliveryAddress(document.getElementById('DeliveryAddress').innerHTML);");
            mWebView.loadUrl("javascript:window.HTMLOUT.processDeliveryTime(document.getElementById('DeliveryWindow').value);");
            // orderId is read last, so it is in place when the next navigation calls
            // onSitePageLoad.
            mWebView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementById('orderid').innerHTML);");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Page script calls these methods through the HTMLOUT bridge on a WebView thread, not the UI
     * thread, and each stores a trimmed value in this fragment's fields.
     */
    class LoadListener {
        @JavascriptInterface
        public void processHTML(String html)
        {
            Log.e(TAG, "OrderId=" + html.replaceAll("<html>", "").replaceAll("</html>", "").trim());
            // Strips literal <html> and </html> tags and trims, so "<html> 123 </html>" gives
            // "123".
            orderId =( html.replaceAll("<html>", "").replaceAll("</html>", "").trim());
        }

        @JavascriptInterface
        public void processDeliveryAddress(String address)
        {
            Log.e(TAG, "DeliveryAddress=" + address.trim());
            deliveryAddress = address.trim();
        }

        @JavascriptInterface
        public void processDeliveryTime(String time)
        {
            Log.e(TAG, "'DeliveryWindow'=" +time.trim());
            deliveryTime =time.trim();
        }
    }


    private void injectJS(WebView webView) {
        try {
            // Reads the bundled injection.js from the app's assets.
            InputStream inputStream = activity.getAssets().open("injection.js"); // assets
            // folder also automatically applied as root
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // NO_WRAP keeps the Base64 text on one line so it fits inside the single-quoted
            // JavaScript string below.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            String urlString = "javascript:" +
                    "(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // Tell the browser to BASE64-decode the string into your script !!!
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script)" +
                    "})()";

            // The page decodes the text with atob and appends it as a new script in head; any
            // failure is printed and skipped.
            webView.loadUrl(urlString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No presenter is needed for this screen.
     */
    @Override
    void initializePresenter() {

    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Hides the cart, search and scan items and shows an order-info action bar whose button uses
     * the listener below.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }
        ActionBarProperties properties = new ActionBarProperties(0, View.GONE, 0, getString(R.string.lbl_order_info));
        showCustomActionBar(true, thisFragment, listener, properties);

    }

    /**
     * On any step but 3 the button asks the page to continue checkout; a "Done" label, compared
     * case-insensitively, also launches home, so on step 5 both happen and on step 3 only home
     * launches.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btnView = (Button) v;
            if(sitePage != 3) {
                mWebView.loadUrl("javascript:window.mcomm.continueCheckout();");
            }
            if (btnView.getText().toString().equalsIgnoreCase("Done")){
                activity.launchHomeFragment();
            }

        }
    };
}
