/*
 * Posts the user's email and password as JSON to the Okta authn URL, then acts on the "status" in
 * the reply. On SUCCESS it starts a HandleOktaRefreshToken with the same delegate and credentials
 * instead of calling the delegate itself. PASSWORD_EXPIRED, LOCKED_OUT and any other status are
 * each turned into a NetworkError for the delegate. The constructor turns off the base class's
 * authentication, guest zip use and ack expectation, and selects POST.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Log;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleOktaAuthN extends AuthHandlerBase {
	private static final String TAG = HandleOktaAuthN.class.getName();
	private static final String SUCCESS_STR = "SUCCESS";
	
	public HandleOktaAuthN(UserAuthenticationNWDelegate delegate, String email,String password, boolean performExtendedChecks) {	
		
		super(delegate, email, password,performExtendedChecks);
        setAuthenticationEnabled(false);
        super.setUsingZipForGuest(false);
        setExpectingAck(false);
        setHttpMethod(HttpMethods.POST);
	}

	@Override
	protected String getUrl() {
		// The URL is rebuilt from preferences on every call, so it follows changes to the stored
		// host or path.
		OktaPreferences okp = new OktaPreferences(Settings.GetSingltone().getAppContext());	
		return okp.getOktaHostName() + okp.getOktaAuthnUrl();
	}
	
	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
	
		JSONObject json = new JSONObject(result.getOutputContent());
        // getString throws when "status" is missing, so no branch below runs.
        String statusStr = json.getString("status");
        
        Log.v(TAG,"Status: " + statusStr);
        // Status is compared ignoring case; any status other than the three checked here is
        // reported to the delegate as an error.
        if(statusStr.equalsIgnoreCase(SUCCESS_STR)){
           // authDelegate.get() is passed as read, even if the weak reference has already been
           // cleared.
           new HandleOktaRefreshToken(authDelegate.get(),email,password,
        		   performExtendedChecks).startNwConnection();
        }else if(statusStr.equalsIgnoreCase("PASSWORD_EXPIRED")){
        	if(authDelegate.get() !=null){
				this.authDelegate.get().onError(new NetworkError("PASSWORD_EXPIRED",HandlerBaseClass.getErrorString("PASSWORD_EXPIRED"),this.getHandlerErrorLabelName()));
			}
        }else if(statusStr.equalsIgnoreCase("LOCKED_OUT")){
        	if(authDelegate.get() !=null){
				this.authDelegate.get().onError(new NetworkError("LOCKED_OUT",HandlerBaseClass.getErrorString("LOCKED_OUT"),this.getHandlerErrorLabelName()));
			}
        }else{
        	if(authDelegate.get() !=null){
				// The unknown status string serves both as the error code and as the key for its
				// message.
				this.authDelegate.get().onError(new NetworkError(statusStr,HandlerBaseClass.getErrorString(statusStr),this.getHandlerErrorLabelName()));
			}
        }
	}
	@Override
	protected String getRequestData() throws JSONException {
		JSONObject json = new JSONObject();		
		// Sends the same email and password fields that are handed to HandleOktaRefreshToken on
		// SUCCESS.
		json.put("username", this.email);
		json.put("password", this.password);		
		return json.toString();
	}
	
	@Override
	protected boolean onErrorReceivedInternally(NetworkError error) {

		// Both branches return true, so a 401 gets the same result as any other error.
		if(error != null && (error.getHttpStatus() == 401 )) {
			
			return true;
		}

		return true;
	}
	
	@Override
	public String getTempPasswordErrorCode(){
		return "PASSWORD_EXPIRED";
	}
}
