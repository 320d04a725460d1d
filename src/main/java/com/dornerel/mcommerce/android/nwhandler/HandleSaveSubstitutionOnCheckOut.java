/*
 * Posts the shopper's chosen substitutions as a JSON array. From the reply it stores the delivery
 * and payment URLs and the checkout cookies in checkout preferences, then hands those preferences
 * to the delegate. getRequestData turns each cart item into one array entry, and
 * onDataReceivedInternally reads the reply and writes the preferences.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.CartSubstitutionObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class for posting selected substitutions
 */
public class HandleSaveSubstitutionOnCheckOut extends NWHandlerBase{

	private static final String TAG = "SubstitutionUpdateList";
	private String urlEndPoint = "/substitution";
	private SaveSubstitutionCheckoutNWDelegate saveSubsDel;
	/**
	 * Items to send; each becomes one object in the request array, in list order.
	 */
	private List<CartSubstitutionObject> cartSubs;
	public HandleSaveSubstitutionOnCheckOut(SaveSubstitutionCheckoutNWDelegate saveSubsDel,List<CartSubstitutionObject> cartSubs){
		super(saveSubsDel);
		this.saveSubsDel = saveSubsDel;
		this.cartSubs = cartSubs;
		setHttpMethod(HttpMethods.POST);
	}
	public interface SaveSubstitutionCheckoutNWDelegate extends ExternalNWDelegate{
		
		void onSubstitutionsSave(CheckOutPreferences checkOutPreferences);
	
	}
	
	@Override
	protected String getUrl() {
		return Settings.getApiURL() + urlEndPoint;
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException{
		JSONObject subsUpdateObj = new JSONObject(result.getOutputContent());
		String deliveryInfourl = subsUpdateObj.optString("deliveryInfoUrl");
		String paymentInfourl = subsUpdateObj.optString("paymentInfoUrl");
		JSONArray cookies=  subsUpdateObj.optJSONArray("cookies");
		// Writes go to preferences tied to the application context held by Settings, not to this
		// handler.
		CheckOutPreferences checkoutPref = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
		checkoutPref.setDeliveryInfoUrl(deliveryInfourl);
		checkoutPref.setpaymentInfourl(paymentInfourl);
		// The cookies array is turned back into a string for the shared cookie parser. The list is
		// then copied into a HashSet, so duplicate cookie strings collapse into one and order is
		// lost.
		List<String> setA=HandlerBaseClass.parseCookiesFromJSONString(subsUpdateObj.optJSONArray("cookies").toString());
		Set<String> hs=new HashSet<String>();
		hs.addAll(setA);
		checkoutPref.setCheckoutCookies(hs);
		
		saveSubsDel.onSubstitutionsSave(checkoutPref);

	}
	@Override
	protected String getRequestData() throws JSONException {
		JSONArray orderArray = new JSONArray();
		JSONObject subsObj= null;
		// An empty list yields the body "[]".
		for(CartSubstitutionObject subJson:cartSubs){
			subsObj = new JSONObject();
			subsObj.put("totalPrice", subJson.getTotalPrice());
			subsObj.put("quantity", subJson.getQuantity());
			subsObj.put("productName", subJson.getProductName());
			subsObj.put("productId", subJson.getProductId());
			subsObj.put("substitutionValue", subJson.getSubstitutionValue());
			// isSpecial is sent as a JSON boolean; the other fields keep whatever types their
			// getters return.
			subsObj.put("isSpecial", subJson.isSpecial());
			orderArray.put(subsObj);
		}
		return orderArray.toString();
	}
}
