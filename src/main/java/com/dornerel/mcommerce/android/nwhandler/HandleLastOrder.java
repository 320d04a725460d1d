/*
 * Fetches the user's last order from the HistoryLastOrder endpoint, replaces the local last_order
 * table with the parsed products, and records when the fetch happened. onDataReceivedInternally
 * takes the response body and does all the work. It writes the database and preferences first and
 * only then calls the weakly held delegate, so the delegate can read the stored rows at once. On a
 * user's first non-empty last order, it also records an order count and posts a
 * UserTypeChangedEvent.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.LastOrderDBManager;
import com.dornerel.mcommerce.android.listener.UserTypeChangedEvent;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleLastOrder extends NWHandlerBase {

	public interface LastOrderNWDelegate extends ExternalNWDelegate {
		public void onLastOrderRetrieved(int lastOrderReloadCnt);
	}
	
	/**
	 * Held weakly so this handler does not keep the delegate alive; once the reference is cleared
	 * the callback is skipped.
	 */
	private WeakReference<LastOrderNWDelegate> loDelegate; 
	
    public HandleLastOrder(LastOrderNWDelegate delegate) {
		super(delegate);
		loDelegate = new WeakReference<HandleLastOrder.LastOrderNWDelegate>(delegate);
	}
	
	@Override
	protected String getUrl() {
		return Settings.getApiURL() + "/HistoryLastOrder";		
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result)
			throws JSONException {
		

		JSONObject jsonObj = null;
		JSONArray products = null;
		int productCount = 0;
		String strOutput = result.getOutputContent();
		jsonObj = new JSONObject(strOutput);
		// getJSONArray throws JSONException when "products" is missing or is not an array, so
		// nothing below runs in that case; an empty array skips the table replacement and keeps
		// the old rows.
		products = jsonObj.getJSONArray("products");

		
		// Delete and insert into Database
		if (products != null && products.length() > 0) {
			productCount = products.length();
			ProductParser parser = new ProductParser();
			ArrayList<ContentValues> cvArray = new ArrayList<ContentValues>();
			for(int i=0; i < products.length(); i++) {
				ContentValues cv =  parser.parseEachProductCVLastOrder((JSONObject)products.get(i));
				cvArray.add(cv);

			}
			LastOrderDBManager lastOrderDBManager = new LastOrderDBManager();
			// The table is cleared only after every product has parsed, so a parse exception in
			// the loop leaves the previous rows in place.
			lastOrderDBManager.deleteData("last_order",
					null, null);
			lastOrderDBManager.addProducts(cvArray);
		}
		TimeStampPreferences tsp = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
		// The timestamp is written even when the reply held no products.
		tsp.setLastOrderts(new Date().getTime());
		
		UserPreferences pref = new UserPreferences(Settings.GetSingltone().getAppContext());
		// Only a non-empty reply for a user whose stored order count is 0 sets the count to 1 and
		// posts the event; once the count is 1 this branch is skipped.
		if(products != null && products.length() > 0 && pref.getOrderCount() == 0)
		{
			 pref.setOrderCount(1);
			 EventBus.getDefault().post(new UserTypeChangedEvent());
		}

		// productCount stays 0 when the array was empty, so the delegate is told zero products
		// were reloaded.
		if (loDelegate.get() != null) 
			loDelegate.get().onLastOrderRetrieved(productCount);
	}
}
