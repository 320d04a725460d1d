/*
 * Fetches the offer and club special disclaimer texts from the J4U content endpoint, stores them
 * in DisclaimerPreferences, and then tells the weakly held delegate that they have arrived.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DisclaimerPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleOfferDisclaimer extends NWHandlerBase{
	
	/**
	 * Appended to the J4U API base URL, not the main API URL.
	 */
	private final String url = "/content/disclaimer";
	private DisclaimerPreferences prefs;

	
	public interface OfferDisclaimerNwDelegate extends ExternalNWDelegate {
		public void onDisclaimerReceived();
	}
	private	WeakReference<OfferDisclaimerNwDelegate> delegate = null;
	
	
	public HandleOfferDisclaimer(OfferDisclaimerNwDelegate delegate) {
		super(delegate);
		this.delegate = new WeakReference<HandleOfferDisclaimer.OfferDisclaimerNwDelegate>(delegate);
	}

	@Override
	protected String getUrl() {
		return Settings.getJ4UApiURL() + this.url;
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException {		
		 
		String strOutput = result.getOutputContent();
		
		JSONObject json = new JSONObject(strOutput);	
		
		prefs = new  DisclaimerPreferences(Settings.GetSingltone().getAppContext());
		
		// The flag is true whenever the key is present, even if its text is empty.
		prefs.setIsNewOfferDisclaimerExists(json.has("newOfferDisclaimer"));

		//get both but prefer new offer disclaimer
		String offerDisclaimer = json.optString("newOfferDisclaimer", json.optString("offerDisclaimer",""));
		// A reply with only "offerDisclaimer" stores that text, and a reply with neither key
		// stores an empty string.
		prefs.setOfferDisclaimer(offerDisclaimer);

		// Stored as an empty string when the reply has no club special disclaimer.
		String clubDisclaimer = json.optString("clubSpecialDisclaimer", "");
		prefs.setClubcardDisclaimer(clubDisclaimer);

		if(delegate.get() !=null){
			delegate.get().onDisclaimerReceived();
		}
	}
}
