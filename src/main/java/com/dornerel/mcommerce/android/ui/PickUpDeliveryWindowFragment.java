/*
 * Shows the time-slot reservation web page inside a WebView dialog. getInitialUrl chooses the
 * edit-order page in modify mode or the checkout page otherwise, and adds the guest zip for
 * signed-out users. The activity's countdown starts in initViews, restarts on each page load and
 * stops in onStop; when it finishes, a showing dialog is closed. Back, done and client-requested
 * dismissals all go through dismissGracefully, which posts a slot-update event and notifies change
 * listeners. A JavaScript bridge lets the page close the dialog and open sign-in.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.dornerel.mcommerce.android.listener.CountDownListener;
import com.dornerel.mcommerce.android.listener.DeliverySlotUpdateNeededEvent;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.ApptentiveUtils;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PickUpDeliveryWindowFragment extends BaseWebViewFragment implements SafewayWebViewClient.WebViewClientListener {

	private static String TAG = "DelWindowFragment";

	private static String CHECKOUT_WEB_PATH = "/ecom/checkout/modern1/clientprebook";
	private static String MODIFY_SLOT_PATH = "/ecom/order/modern1/mobileeditclientcheckout";
	private static final String CHECKOUT_URL_PATTERN = "modern1/clientcheckout";
	private static final String CHECKOUT_PROMOEXP_URL_PATTERN = "modern1/clientpromoexpired";
	private static final String CHECKOUT_CONFIRM_URL_PATTERN = "prebook";
	private static final String ORDER_TYPE_URL = "order-type-";
	/**
	 * Returned from getURLWhiteList to the web view client.
	 */
	private static String[] OK_URL_PATTERNS = {CHECKOUT_CONFIRM_URL_PATTERN, ORDER_TYPE_URL, CHECKOUT_URL_PATTERN, CHECKOUT_PROMOEXP_URL_PATTERN };

    private static String JS_INTERFACE_NAME = "slotSaveListener";
    private CountDownListener countdownListener;
    public static String ORDER_ID_KEY = "ORDERID";
	public static String ORDER_STORE_ID_KEY = "STOREID";
    
    public interface DeliveryWindowChangeListener {
    	public void onDeliveryWindowChanged();
	}
    
    /**
     * Listeners are added but never removed here, so each one stays referenced for the fragment's
     * lifetime.
     */
    private List<DeliveryWindowChangeListener> changeListeners = new ArrayList();
    
    private boolean isInModifyOrderMode;
    private boolean isLoggedIn;
	private String guestZip;
    
	public void addDeliveryWindowChangeListener(DeliveryWindowChangeListener dwcListener)
	{
		changeListeners.add(dwcListener);
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = super.onCreateView(inflater, container, savedInstanceState);
        
        return view;
	}


	@Override
	protected WebViewClient createWebViewClient() {
		return new SafewayWebViewClient(activity, frag, this);
	}

	@Override
	protected TitleBars getInitialTitleBarState() {
		return TitleBars.RESERVE_A_TIME;
	}

	@Override
	protected String getInitialUrl() {
        String url;


        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so modify mode entered only through
            // MainActivity builds the URL with OrderId=0.
            Integer orderId = getArguments().getInt(ORDER_ID_KEY);
	        String storeId = getArguments().getString(ORDER_STORE_ID_KEY);
            // Example: ORDERID 123 and STOREID "45" give host + MODIFY_SLOT_PATH +
            // "?OrderId=123&storeId=45".
            isInModifyOrderMode = MainActivity.isInModifyOrderMode() || getArguments().containsKey(ORDER_ID_KEY);

            if (isInModifyOrderMode) {
	            url = Settings.getBannerHostURL() + MODIFY_SLOT_PATH + "?OrderId=" + orderId + "&storeId=" + storeId;
            } else {
        		url = Settings.getBannerHostURL() + CHECKOUT_WEB_PATH;
            }
        } else {
    		url = Settings.getBannerHostURL() + CHECKOUT_WEB_PATH;
        }
		LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
		isLoggedIn = loginPreferences.getIsLoggedIn();
		if (!isLoggedIn) {
			UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
			guestZip = userPreferences.getTemporaryZip();
			// The edit URL already has a query string, so it gets "&". The checkout URL gets "?",
			// for example "...clientprebook?IsMobileRequest=true&zipcode=" followed by the stored
			// zip.
			url = url + (url.contains("?") ? "&" : "?") + "IsMobileRequest=true&zipcode="+guestZip;
		}
        return url;
	}


	@SuppressLint("JavascriptInterface")
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);

        if (mWebView != null) {
            // The page calls postMessage on the object registered under this name.
            mWebView.addJavascriptInterface(new SelectListener(), JS_INTERFACE_NAME);
        }


        // start the timer in main activity
		activity.startTimer();

		// register a listener to get notified on time running out
		countdownListener = new CountDownListener()
		{

			@Override
			public void onFinish() {
    			// Only a dialog that is still showing is dismissed. Allowing state loss lets the
    			// timer close it even after the activity has saved its state.
    			if (getDialog() != null && getDialog().isShowing()) 
    				dismissAllowingStateLoss();
			}
		};
        activity.setCountDownTimerListener(countdownListener);
   }


	@Override
	protected void handleBackClick() {
		 dismissGracefully();
	}


	@Override
	protected void doneClick() {
		dismissGracefully();
	}


	private void dismissGracefully() {

		// The whole sequence is skipped when the fragment is not visible, so a repeat call after
		// dismissal does nothing.
		if (this.isVisible()) {
			frag.endProgressDialog();

			//---------- broadcast delivery slot update event ------------//
			EventBus.getDefault().post(new DeliverySlotUpdateNeededEvent(new DeliveryTypePreferences(Settings.GetSingltone().getAppContext()).getIsDeliverySlotSelected()));

			// send notification of slot save if not from home fragment
			if (!(frag instanceof HomeFragment)) {
				for (DeliveryWindowChangeListener dwcListener : changeListeners) {
					dwcListener.onDeliveryWindowChanged();
				}
			}
			if (getDialog()!=null && getDialog().isShowing())
				dismiss();

			// set mWebView to null immediately as the Fragment mWebView will be detached on dismiss call
			mWebView = null;
		}
	}


    @Override
    public void onStop()
    {
        super.onStop();
        // The countdown stops whenever the fragment stops; it restarts on the next initViews or
        // page load.
        activity.stopTimer();
        Log.v(TAG, "Stopped MainActivity webview timer");
    }


	@Override
	public void onShouldDismiss() {
		dismissGracefully();
	}

	@Override
	public void onPageStarted(String url) {
		Log.v(TAG, "OnPageStarted, visibility: " + isVisible());
		showProgress();
	}

	@Override
	public void onPageLoaded(String url) {
		hideProgress();
		// reset the timer in main activity
		activity.resetTimer();
		// Records a "reserve_time" engagement event on every page load.
		ApptentiveUtils.engage("reserve_time");
	}

    @Override
    public String[] getURLWhiteList() {
        return OK_URL_PATTERNS;
    }

    @Override
    protected boolean webviewShouldNavigateBack() {
        return false;
    }

	class SelectListener {

        private String TAG = "SelectListener";

		@JavascriptInterface
        public void postMessage(String selection) {
            // WebView calls JavaScript interface methods on a background thread, so dismiss and
            // the sign-in launch are posted to the main looper.
            Log.e(TAG, "User has selected " + selection);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    Utils.launchSignin(frag, "home");
				}
            });
        }
	}

}
