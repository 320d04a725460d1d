/*
 * Shows the registration-finished page in a WebView. It inflates the layout, turns on image
 * loading and JavaScript, wraps a fixed page URL with AdobeAnalytics.trackURL, tells the
 * AppDynamics instrumentation hook about the load, and then loads the page.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;

public class SignUpCompletedFragment extends BaseFragment {

    protected static final String PROTOCOL_CALL = "tel";
    protected static final String PROTOCOL_HTTP = "http";
    protected static final String PROTOCOL_HTTPS = "https";
    protected static final String PROTOCOL_FILE = "file";
	private String TAG = "SIGNUPCOMPLETEDFRAGMENT";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.sign_up_completed, container, false);
		
		// Sets the inherited activity field from the host. The cast throws ClassCastException
		// unless the host is a MainActivity.
		activity = (MainActivity) getActivity();

		WebView webView = (WebView) view.findViewById(R.id.webViewRegistrationFinished);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// A scale of 0 leaves the initial zoom to the WebView's default behaviour.
		webView.setInitialScale(0);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.requestFocus(View.FOCUS_DOWN);

		String trackURLMcomSwysmsRegistrationFinished = AdobeAnalytics.trackURL("https://mcom.example/mcom/cms/api/page/registrationfinished");
		// The instrumentation hook is told about the load first, so the loadUrl call below is
		// recorded.
		InstrumentationCallbacks.loadUrlCalled(webView);
		webView.loadUrl(trackURLMcomSwysmsRegistrationFinished);


		return view;
	}

	@Override
	void initializePresenter() {
		
	}

}
