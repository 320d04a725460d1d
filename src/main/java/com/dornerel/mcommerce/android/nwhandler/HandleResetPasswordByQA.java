/*
 * Sends an unauthenticated POST that sets a new password, with a temporary token in a header. The
 * delegate is notified when a response arrives. The constructor stores the password and token. The
 * base class then calls getUrl, getHeaders and getRequestData to build the call, and passes the
 * reply to onDataReceivedInternally.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleResetPasswordByQA extends NWHandlerBase {

	private static final String TAG = "HandleResetPasswordByQA";
	private ResetPasswordQANWDelegate rpwdDelegate;
	private String userpwd = null;
	/**
	 * Token from an earlier step; getHeaders dereferences it, so it must be non-null before the
	 * request is built.
	 */
	private SfwyAuthToken tempToken = null;
	private String urlEndPoint = "/iass/service/resetpwdbyqa";
	public interface ResetPasswordQANWDelegate extends ExternalNWDelegate{
		
		void onPasswordReset();
	}
	public HandleResetPasswordByQA(ResetPasswordQANWDelegate rpwdDelegate,String userpwd,SfwyAuthToken tempToken) {
		super(rpwdDelegate);
		this.rpwdDelegate = rpwdDelegate;
		this.userpwd = userpwd;
		this.tempToken = tempToken;
		setHttpMethod(HttpMethods.POST);
		setAuthenticationEnabled(false);
	}

	/**
	 * building the url for password reset
	 * @return urlString
	 */
	@Override
	protected String getUrl() {
		return Settings.getApiURL() + urlEndPoint;
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result)
			throws JSONException {
		// The body is parsed only to check it, so non-JSON output throws JSONException here and
		// the delegate is never told.
		JSONObject responseJson = new JSONObject(result.getOutputContent());
		rpwdDelegate.onPasswordReset();
		

	}
	@Override
	protected List<Pair<String, String>> getHeaders() {
		List<Pair<String, String>> pairList = super.getHeaders();
		// The token value travels in the SWY_SSO_TOKEN header, not in the body.
		pairList.add(new Pair<String, String>("SWY_SSO_TOKEN", tempToken.getHeaderValue()));
		return pairList;
	}
	/**
	   * json string formation
	   * @param userId,password
	   * @return json string
	   */
	    private String getChangeEmailJsonString(String userId, String password) throws JSONException {
	        String jsonStr = null;
	        // TextUtils.isEmpty treats null and "" alike, so either missing value returns null
	        // instead of JSON.
	        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)){
	        	return null;
	        }
	        JSONObject json = new JSONObject();
	        json.put("userId", userId);
	        json.put("password", password);
	        jsonStr = json.toString();
	        return jsonStr;
	    }
	    @Override
	    protected String getRequestData() throws JSONException {
	    	// The body has a single key, newPassword, holding userpwd; a null password leaves the
	    	// key out, since JSONObject.put with a null value removes the mapping, giving {}.
	    	JSONObject rpwdQAObj = new JSONObject();
	        try{
	        	rpwdQAObj.put("newPassword", userpwd);
	        }
	        catch(JSONException e){
	        	rpwdQAObj = null;
	        }
	        return rpwdQAObj.toString();

	    }

}
