/*
 * Sends a password change for the given user id as an unauthenticated POST carrying the new
 * password, the current password and a source key, and tells the delegate on success. The
 * constructor turns off authentication and the guest ZIP option and leaves a monitoring breadcrumb
 * each time a handler is created.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.appdynamics.eumagent.runtime.Instrumentation;
import com.dornerel.mcommerce.android.net.NetworkConnection;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleUpdatePassword extends NWHandlerBase {

    private UpdatePasswordNWDelegate updDelegate = null;
    private String userpwd = null;
    private String oldPwd = null;
    private static String urlEndpoint = "/iass/service/updatepwd";
    private static final String TAG = "HandleUpdatePassword";
    private String emailId = null;

    public interface UpdatePasswordNWDelegate extends ExternalNWDelegate {
        public void onPasswordUpdated();

    }

    public HandleUpdatePassword(UpdatePasswordNWDelegate delegate, String reqdPwd, String currPwd, String emailId) {
        super(delegate);
        updDelegate = delegate;
        userpwd = reqdPwd;
        oldPwd = currPwd;
        this.emailId = emailId;
        setHttpMethod(HttpMethods.POST);
        setAuthenticationEnabled(false);
        setUsingZipForGuest(false);
        Instrumentation.leaveBreadcrumb("HandleUpdatePassword: Start Update Password", 1);
    }


    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndpoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The reply body is not read; any response that reaches this method counts as the update
        // having gone through.
        updDelegate.onPasswordUpdated();
    }


    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("newPassword", userpwd);
        // The server field names differ from the local ones: password carries the current password
        // and userId carries the email address.
        json.put("password", oldPwd);
        json.put("userId", emailId);
        json.put("source",NetworkConnection.SWY_MOBILE_API_KEY);
        return json.toString();
    }
}
