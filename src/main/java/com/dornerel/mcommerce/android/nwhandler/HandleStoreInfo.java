/*
 * Fetches store details by store id from the URL Settings.getJ4UApiURL gives. When the reply holds
 * a storeInfo object, it saves a display name, a one-line address and a formatted last-visit date
 * into disclaimer preferences. The delegate is called whenever parsing the reply succeeds, whether
 * or not storeInfo was present.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DisclaimerPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for fetching personalized content
 */
public class HandleStoreInfo extends NWHandlerBase {
	
	private static final String TAG = "HandleStoreInfo";
	private StoreInfoNwDelegate delegate;
	private String storeId=null;
	private String url = "/store?storeId=<storeId>";
	
	@Override
	protected String getUrl() {
		// Fills the storeId placeholder, with an empty or null id leaving "storeId=" with no
		// value; the result is written back into the url field.
		url = url.replace("<storeId>", (!TextUtils.isEmpty(storeId))?storeId:"");
		return Settings.getJ4UApiURL() + url;
	}

	public interface StoreInfoNwDelegate extends ExternalNWDelegate{
		void onPersonalizedContentReceived();
	}

	public HandleStoreInfo(StoreInfoNwDelegate delegate,String storeID) {
		super(delegate);
		this.delegate = delegate;
		this.storeId=storeID;

	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result)
			throws JSONException {
		String responseString = result.getOutputContent();
		JSONObject jsonObject = new JSONObject(responseString);
		// optJSONObject gives null when storeInfo is absent or not an object, and then all
		// preference writes are skipped.
		JSONObject storeInfoObject = jsonObject.optJSONObject("storeInfo");
		if(storeInfoObject!=null){
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			String storeName = storeInfoObject
					.optString("name");
			String complName = storeInfoObject.optString("name");
			// A few known lowercase store names are rewritten to their display spelling and "0"
			// becomes an empty name; any other name is kept. storeName and complName both hold the
			// name field, so the cleaned value replaces it.
			if(!TextUtils.isEmpty(storeName)){
				if ((complName.equalsIgnoreCase("Dominicks"))) {
					complName = "Dominick's";
				} else if ((complName.equalsIgnoreCase("genuardis"))) {
					complName = "Genuardi's";
				}else if ((complName.equalsIgnoreCase("randalls"))) {
					complName = "Randall's";
				}
				else if ((complName.equalsIgnoreCase("0"))) {
					complName="";

				}
				storeName = complName;
			}
		
			// The parts are joined with ", " even when one is empty, so a missing city gives two
			// commas in a row.
			String address = storeInfoObject.optString("address") + ", "
					+ storeInfoObject.optString("city") + ", "
					+ storeInfoObject.optString("state") + ", "
					+ storeInfoObject.optString("postCode");
			String subDate = null;
			// Any exception while reading lastVisit falls back to today's date in MM/dd/yyyy, so a
			// date string is always stored.
			try {
				subDate = dateFormat.format(TimeUtil.getStartDateFromJSONString(storeInfoObject.optString("lastVisit", "")));
			} catch (Exception e) {
				subDate = dateFormat.format(new Date());
			}
			
				DisclaimerPreferences disclaimerPreferences=new DisclaimerPreferences(Settings.GetSingltone().getAppContext());
			disclaimerPreferences.setStoreAddress(address);
			disclaimerPreferences.setStoreDate(subDate);
			disclaimerPreferences.setStoreName(storeName);
		
		}
		delegate.onPersonalizedContentReceived();
	}
	
	
}
