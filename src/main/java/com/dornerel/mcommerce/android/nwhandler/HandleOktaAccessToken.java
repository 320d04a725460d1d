/*
 * Exchanges the stored Okta refresh token for a new access token through a form POST to the host
 * and path kept in OktaPreferences. The constructor turns off the base class's authentication, ack
 * expectation and guest zip use, and selects form POST. getHeaders adds HTTP Basic client
 * credentials and a JSON Accept header, and getRequestData builds the refresh-token grant fields.
 * On success the access token is saved and handed to the delegate as an OktaToken.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleOktaAccessToken extends AuthHandlerBase {
	private static final String TAG = "HandleOktaAccessToken";
	/**
	 * Created once in the constructor and used for the URL, the refresh token and storing the new
	 * access token; getHeaders makes its own instance.
	 */
	private OktaPreferences okp;

	public HandleOktaAccessToken(UserAuthenticationNWDelegate delegate,  boolean performExtendedChecks) {	
		
		super(delegate,performExtendedChecks);
		this.setAuthenticationEnabled(false);
		setExpectingAck(false);
		super.setUsingZipForGuest(false);		
		setHttpMethod(HttpMethods.FORMPOST);
		okp = new OktaPreferences(Settings.GetSingltone().getAppContext());
	}

	@Override
	protected String getUrl() {
		return okp.getOktaHostName() + okp.getOktaUri();
	}

	@Override
	protected List<Pair<String, String>> getHeaders() {
		List<Pair<String, String>> headers = super.getHeaders();
		OktaPreferences okp = new OktaPreferences(Settings.GetSingltone().getAppContext());	
		
		String userCredentials = okp.getClientId() + ":" + okp.getClientSecret();
		// Flag 2 is Base64.NO_WRAP, so the encoded client id and secret carry no line break that
		// would split the header value; getBytes uses the platform default charset.
		byte[] bytesEncoded = Base64.encode(userCredentials.getBytes(), 2);		
		String authHeader = "Basic " + new String(bytesEncoded);		
		Pair<String, String> authorization = new Pair<String, String>("Authorization", authHeader);			
		headers.add(authorization);
		
		// Asks the server for a JSON reply, which onDataReceivedInternally parses.
		Pair<String, String> contentType = new Pair<String, String>("Accept", "application/json");
		headers.add(contentType);		
		
		return headers;
	}
	
	@Override
	protected String getRequestData() throws JSONException {
		List<Pair<String, String>> reqFormBody = new ArrayList<Pair<String, String>>();		
		Pair<String, String> field1 = new  Pair<String, String>("refresh_token", okp.getRefreshToken());
		reqFormBody.add(field1);
		Pair<String, String> field2 = new  Pair<String, String>("grant_type", "refresh_token");
		reqFormBody.add(field2);
		// Together these are the OAuth 2.0 refresh-token grant fields; offline_access in the scope
		// requests a refresh token again.
		Pair<String, String> field3 = new Pair<String, String>("scope", "openid profile offline_access");
		reqFormBody.add(field3);	

		return super.postDataForFormFields(reqFormBody);
	}
	
	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
		JSONObject json = new JSONObject(result.getOutputContent());
		// getString throws when "access_token" is absent, so then nothing is stored and the
		// delegate is not called.
		String accessToken = json.getString("access_token");
		
		okp.setAccessToken(accessToken);
		
		if(authDelegate.get() !=null){
			authDelegate.get().onLoginSuccess(new OktaToken(accessToken));
		}
	}
	/**
	 * Gives the error code that marks an expired password for this handler.
	 */
	@Override
	public String getTempPasswordErrorCode(){
		return "PASSWORD_EXPIRED";
	}
	
	@Override
	protected boolean onErrorReceivedInternally(NetworkError error) {

		// A 400 or 401 is only logged; every error, logged or not, returns true.
		if(error != null && (error.getHttpStatus() == 400 || error.getHttpStatus() == 401)) {
			
			Log.v(TAG ,"onErrorReceivedInternally(), received 'not allowed' http status");	
		}

		return true;
	}
	
	
}
