/*
 * Sends an unauthenticated POST to the reset-password endpoint. The user's email goes in a cust_id
 * header. The delegate is told once any response arrives.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONException;

public class HandleResetPasswordByEmail extends NWHandlerBase{
	private static final String TAG = "HandleResetPwdByEmail";
	/**
	 * Typed copy of the delegate given to the base class, kept so the success callback needs no
	 * cast.
	 */
	private ResetPasswordByEmailNWDelegate resetDel;
	private String userEmail = null;
	private static final String CUSTOMER_ID = "cust_id";	
	private String urlEndPoint = "/iass/service/resetpwd";
	public HandleResetPasswordByEmail(ResetPasswordByEmailNWDelegate del,String userEmail) {
		super(del);
		this.resetDel = del;
		this.userEmail = userEmail;
		// Sent without the base class's authentication; the cust_id header added in getHeaders is
		// the only per-user value in the request.
		setAuthenticationEnabled(false);
		setHttpMethod(HttpMethods.POST);
	}
	
	public interface ResetPasswordByEmailNWDelegate extends ExternalNWDelegate{
		
		void onPasswordReset();

	}
	@Override
	protected List<Pair<String, String>> getHeaders() {
		List<Pair<String, String>> pairList = super.getHeaders();
		// Appends the email under cust_id to the base headers; a null email is added as it is.
		pairList.add(new Pair<String, String>(CUSTOMER_ID, userEmail));
		return pairList;
	}
	@Override
	protected String getUrl() {
		return Settings.getApiURL() + urlEndPoint;
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
		// The body is never read: reaching this callback counts as success.
		resetDel.onPasswordReset();
	}
}
