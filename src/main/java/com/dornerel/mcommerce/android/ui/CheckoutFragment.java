/*
 * Runs checkout inside a web view dialog fragment. getInitialUrl builds the start address from the
 * banner host, the order-edit or checkout path, and optional cart and attribution query
 * parameters. The inner web view client steers each navigation: some links open outside the app,
 * order-history links go to the native orders screen, and the rest are tracked. Page start and
 * finish callbacks swap the title bar, block touches while loading and set isOnConfirmationPage.
 * The back-key listener, handleBackClick and doneClick read that flag to choose between web
 * history, closing the dialog, or finishing checkout and going home.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.localytics.android.Localytics;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.listener.CountDownListener;
import com.dornerel.mcommerce.android.listener.DeliverySlotUpdateNeededEvent;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AppDynamics;
import com.dornerel.mcommerce.android.util.ApptentiveUtils;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.usebutton.merchant.ButtonMerchant;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

@SuppressWarnings("FieldCanBeLocal")
public class CheckoutFragment extends BaseWebViewFragment {

    private static String TAG = "CheckoutFragment";
    /**
     * Paths are appended to the banner host in getInitialUrl; the *_PATTERN and URL values are
     * plain substrings tested with contains against whole URLs or the last path segment, not
     * regular expressions.
     */
    private static String CHECKOUT_WEB_PATH = "/ecom/checkout/modern1/clientcheckout";
    private static String CONFIRM_EDIT_MODE_PATH = "/ecom/order/modern1/mobileeditclientcheckout";
    private static String CONFIRM_EDIT_PATH = "/ecom/checkout/modern1/updatedeliveryslots";
    private static String CHECKOUT_CONFIRM_URL_PATTERN = "clientorderconfirmation";
    private static String CHECKOUT_TERM_OF_USE_URL_PATTERN = "Special-Terms-of-Use.page";
    private static String CHECKOUT_MY_ORDER_URL_PATTERN = "my-orders";
    private static String ADD_PROMO_URL_PATTERN = "add-promo";
    private static String SIGN_IN_URL_PATTERN = "sign-in.html";
	private static String AEM_AISLES_URL1   = "/aisles";
	private static String AEM_AISLES_URL2 = "/content/shop/welcome";
    private static String WEB_CART_URL_PATTERN = "my-cart";
    private static String SURVEY_PATTERN  = "www.questionpro.com";
    /**
     * Captured once in onCreateView; doneClick and the my-orders link branch read it to decide
     * whether to end edit mode.
     */
    private boolean isInModifyOrderMode;
    private CountDownListener countdownListener;
    /**
     * When set, closing checkout first asks the activity to show the cart dialog under this tag.
     */
    private String backFragmentTag = null;
    /**
     * Set true only by onPageStarted for confirmation URLs; back handling then finishes checkout
     * via doneClick instead of just dismissing.
     */
    private boolean isOnConfirmationPage=false;

    /**
     * Message 1 runs webViewGoBack on this handler's looper, the one of the thread that created
     * the fragment, so the back key's history step runs as a posted task rather than inside onKey.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1) {
                webViewGoBack();
            }
        }
    };
    
    public String getBackFragmentTag() {
        return backFragmentTag;
    }

    public void setBackFragmentTag(String backFragmentTag) {
        this.backFragmentTag = backFragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Read before super builds the view, so the flag is already set when initViews and the
          // web client run.
          isInModifyOrderMode = activity.isInModifyOrderMode();
          return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected String getInitialUrl() {
    	// Example: not in edit mode, cart id 42 enabled, no attribution token gives host +
    	// /ecom/checkout/modern1/clientcheckout?cartId=42; in edit mode the OrderId and StoreId
    	// query already holds a question mark, so the cart id is added as &cartId=42.
    	String urlStr= Settings.getBannerHostURL();
    	
    	if (activity.isInModifyOrderMode()) {
    		urlStr += CONFIRM_EDIT_MODE_PATH;
    		urlStr += "?" + "OrderId=" + frag.getModifyOrderNumber() + "&StoreId=" + frag.getModifyOrderStore();
    		
    	} else {
    		urlStr += CHECKOUT_WEB_PATH;
    	}

        CartPreferences cartPreferences=new CartPreferences(Settings.GetSingltone().getAppContext());
        // A cart id of -1 means none, so no cartId parameter is added.
        if(cartPreferences.getIsErumsEnabled() && cartPreferences.getCartId() != -1) {
            urlStr += urlStr.contains("?") ? ("&cartId=" + cartPreferences.getCartId()) : ("?cartId=" + cartPreferences.getCartId());
        }

        // The btn_ref parameter is added only when a token exists, joined with ? or & by the same
        // rule as cartId.
        if (ButtonMerchant.getAttributionToken(activity.getApplicationContext()) != null) {
            urlStr += urlStr.contains("?") ? ("&btn_ref=" + ButtonMerchant.getAttributionToken(activity.getApplicationContext())) :
                    ("?btn_ref=" + ButtonMerchant.getAttributionToken(activity.getApplicationContext()));
        }

    	return urlStr;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new SafewayCheckoutWebViewClient();
    }

    @Override
    protected void handleBackClick() {
        // The cart dialog is requested first, and this dialog is handled 200 ms later on the
        // calling thread's looper; if the confirmation page is showing by then, checkout is
        // finished rather than just dismissed.
        if(backFragmentTag != null) {
            ((MainActivity) getActivity()).showMyCartDialog(backFragmentTag);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOnConfirmationPage) {
                        doneClick();
                    } else if (getDialog() != null && getDialog().isShowing()) {
                            dismiss();
                    }
                }
            }, 200);

        } else {
            // Without a back tag the same choice is made at once.
            if(isOnConfirmationPage){
                doneClick();
            } else if (getDialog() != null && getDialog().isShowing()) {
                dismiss();
            }
        }
    }

    private String getLastPathPart(String url)
    {
        if(url == null)
        {
            return null;
        }

        try {
            URL urlobj = new URL(url);
            String resourceLocator = urlobj.getPath();
            String[] params2 = resourceLocator.split("/");
            String lastPathPart = params2[params2.length-1];
            return lastPathPart;
        } catch (MalformedURLException e) {
            return null;
        }

    }


    private void webViewGoBack() {
        mWebView.goBack();
    }

    /**
     * Decides whether back should step through web history: false on confirmation and add-promo
     * pages, false when the last segment starts with checkout or there is no history, true
     * otherwise.
     */
    @Override
    protected boolean webviewShouldNavigateBack(){


        try {
            if (mWebView != null && mWebView.getUrl() != null) {
                String lastPathPart = getLastPathPart(mWebView.getUrl());
                if (lastPathPart.contains(CHECKOUT_CONFIRM_URL_PATTERN) || lastPathPart.contains(ADD_PROMO_URL_PATTERN)) {
                    return false;
                }
                return (lastPathPart != null && !lastPathPart.startsWith("checkout") && mWebView.canGoBack());
            }
        } catch (Exception e) {
            // Any exception, such as a null segment from an unparsable URL reaching contains,
            // makes the answer true.
            return true;
        }
        // With no web view or no current URL, back is left to the dialog.
        return false;
    }


    @Override
    protected void doneClick() {

        // Edit mode is ended before the dialogs close and home is launched.
        if(isInModifyOrderMode){
            activity.endEditMode();
        }

        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }

        // Also closes any cart dialog registered under the tag shopping, so home appears without
        // it.
        Fragment fragment = getFragmentManager().findFragmentByTag("shopping");
        if (fragment != null) {
            PLMyShoppingCartDialog shoppingDialog = (PLMyShoppingCartDialog)fragment;
            shoppingDialog.dismiss();
        }

        requestCartDataRefresh();

    }
    /**
     * Zeroes the stored cart and last-order timestamps, stops the FinishCheckout instrumentation
     * timer and launches home; shared by doneClick and the my-orders link.
     */
    private void requestCartDataRefresh()
    {
        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        timeStampPreferences.setShoppingCartts(0);
        timeStampPreferences.setLastOrderts(0);

        AppDynamics.getInstance().stopInstrumentationTimer("FinishCheckout");

        activity.launchHomeFragment();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews(View view){
        super.initViews(view);
        Localytics.tagEvent("checkout_in");
        activity.startTimer();

        // When the activity countdown ends, the dialog closes with dismissAllowingStateLoss,
        // which, unlike dismiss, does not throw if the fragment state has already been saved.
        countdownListener = new CountDownListener() {
            @Override
            public void onFinish() {
                if (getDialog() != null && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }
            }
        };

        activity.setCountDownTimerListener(countdownListener);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up of back is handled, and it is always consumed; web history back is
                // posted through handler, otherwise handleBackClick closes or finishes checkout.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if(webviewShouldNavigateBack() ){
                        if(mWebView.canGoBack()){
                            handler.sendEmptyMessage(1);
                        }
                    } else{
                        handleBackClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected TitleBars getInitialTitleBarState(){
        return TitleBars.CHECKOUT;
    }

    /**
     * Runs on each close of this dialog: reports the exit and makes the cart dialog under the tag
     * shopping fetch data again. It then posts a delivery slot event carrying the stored
     * slot-selected flag, or notifies a delivery window listener and updates the message bar.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AnalyticsReporter.reportAction(AnalyticsAction.CHECKOUT_EXIT);
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("shopping");
            if (fragment != null && fragment instanceof PLMyShoppingCartDialog) {
                PLMyShoppingCartDialog shoppingFrag = (PLMyShoppingCartDialog) fragment;
                frag.fetchData(shoppingFrag);
                shoppingFrag.fetchData();
            }
        }
        if (frag != null && frag instanceof HomeFragment)
        {
            DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
            EventBus.getDefault().post(new DeliverySlotUpdateNeededEvent(deliveryTypePreferences.getIsDeliverySlotSelected()));
        } else {
            if (frag != null && frag instanceof PickUpDeliveryWindowFragment.DeliveryWindowChangeListener)
            {
                ((PickUpDeliveryWindowFragment.DeliveryWindowChangeListener)frag).onDeliveryWindowChanged();
            }
            activity.updateMessageBarIfRequired();
        }
    }

    @SuppressLint("DefaultLocale")
    class SafewayCheckoutWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // These links call handleBackClick but do not return, so the URL still passes through
            // the checks below and may load.
            if(url.contains(SIGN_IN_URL_PATTERN) || url.contains(WEB_CART_URL_PATTERN) || url.contains(AEM_AISLES_URL1) || url.contains(AEM_AISLES_URL2)) {
                handleBackClick();
            }

            // Terms and survey links open in an external app through ACTION_VIEW; the URL is
            // consumed even when no app resolves it, so the web view stays on its page.
            if (url.contains(CHECKOUT_TERM_OF_USE_URL_PATTERN) || url.contains(SURVEY_PATTERN)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
            // Order-history links leave checkout: edit mode ends, this dialog and the cart dialog
            // close, timestamps reset, home launches, then the native orders screen opens.
            if (url.contains(CHECKOUT_MY_ORDER_URL_PATTERN)) {
                if (isInModifyOrderMode) {
                    activity.endEditMode();
                }

                if (getDialog() != null && getDialog().isShowing()) {
                    dismiss();
                }

                Fragment fragment = getFragmentManager().findFragmentByTag("shopping");
                if (fragment != null && fragment instanceof PLMyShoppingCartDialog) {
                    PLMyShoppingCartDialog shoppingCartDialog = (PLMyShoppingCartDialog) fragment;
                    shoppingCartDialog.dismiss();
                }

                requestCartDataRefresh();
                activity.onClickOfMyOrders();
                return true;
            }
            showProgress();
            new CheckOutPreferences(activity);

            // If logging or tracking throws, false is returned so the web view loads the URL
            // itself.
            try {
                LogAdapter.verbose(TAG, "Asked to load: " + url);
                //For recordkeeping, send this URL to Adobe.
                String updatedURL = AdobeAnalytics.trackURL(url);

                return super.shouldOverrideUrlLoading(view, updatedURL);
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Exception in overrideURL", e);
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The instrumentation timer keyed by the shortened URL is stopped in onPageFinished
            // with the same key.
            AppDynamics.getInstance().startInstrumentationTimer(BaseWebViewFragment.getShortenedURL(url));
            // Consumes every touch while a page loads; onPageFinished installs a listener
            // returning false so input reaches the page again.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View mView, MotionEvent event) {

                    return true;
                }
            });

            // Only a URL containing both patterns skips the title update and the progress
            // indicator.
            if (url.contains(CHECKOUT_TERM_OF_USE_URL_PATTERN) && url.contains(CHECKOUT_MY_ORDER_URL_PATTERN)) {
                return;
            }

            Log.v(TAG, "Page started: " + url);
            showProgress();

            // The title bar and isOnConfirmationPage follow the URL: confirmation gets the end
            // bar, order history the checkout bar with a custom title, and anything else the plain
            // checkout bar.
            if (url.contains(CHECKOUT_CONFIRM_URL_PATTERN)) {
                initTitleBar(getView(), TitleBars.CHECKOUT_END,null);
                ApptentiveUtils.engage("checkout_successful");
                isOnConfirmationPage=true;
            } else if (url.contains(CHECKOUT_MY_ORDER_URL_PATTERN)) {
                initTitleBar(getView(), TitleBars.CHECKOUT,getActivity().getResources().getString(R.string.checkout_wv_title3));
                ApptentiveUtils.engage("modify_successful");
                isOnConfirmationPage=false;
            } else {
                initTitleBar(getView(), TitleBars.CHECKOUT,null);
                isOnConfirmationPage=false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            InstrumentationCallbacks.onPageFinishedCalled(this, view, url);

            // On each touch-down, Utils.resolveDialogTrimming adjusts the dialog; returning false
            // still passes the touch to the page.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Utils.resolveDialogTrimming(getDialog(), getContext(), getView());
                    }
                    return false;
                }
            });

            AppDynamics.getInstance().stopInstrumentationTimer(BaseWebViewFragment.getShortenedURL(url));
            Log.v(TAG, "Page finished: " + url);

            // Each finished page resets the activity timer started in initViews.
            activity.resetTimer();

            view.setVisibility(View.VISIBLE);
            hideProgress();
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {

            // Requests whose path contains the footer image get an empty 404 response with no
            // body, so that image is never fetched. WebResourceResponse's status-code constructor
            // needs API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(request.getUrl().getPath()!=null && request.getUrl().getPath().contains("web_orderconfirmation_footer.png")) {
                    return new WebResourceResponse("","UTF-8",HttpURLConnection.HTTP_NOT_FOUND,"Not found",new HashMap<String,String>(),null);
                }
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onLoadResource(WebView view, String s) {
            super.onLoadResource(view, s);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogAdapter.debug(TAG, "Received HttpError, code: " + errorResponse.getStatusCode() + ", type of resource: " + errorResponse.getMimeType() + " url " + request.getUrl());
            } else {
                LogAdapter.debug(TAG, "Received HttpError: " + errorResponse.toString());
            }
        }

        /**
         * Delegates to the default handling, which cancels the load on an SSL error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the activity timer started in initViews whenever the fragment stops.
        activity.stopTimer();
        Log.v(TAG, "Stopped MainActivity webview timer");
    }
}
