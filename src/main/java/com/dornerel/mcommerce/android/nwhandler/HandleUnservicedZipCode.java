/*
 * Reports a ZIP code and an email address to the /zip service with a POST and passes the server's
 * message on to the delegate. The base handler takes the body from getRequestData and the address
 * from getUrl, then hands the reply to onDataReceivedInternally.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleUnservicedZipCode extends NWHandlerBase  {
    private static final String TAG = "HandleUnServicedZip";
    private UnservicedZipNWDelegate zipDel = null;
    private String zip = null;
    private String email = null;

    public interface UnservicedZipNWDelegate extends ExternalNWDelegate {
         void onUnservicedZipReported(String message);
    }


    public HandleUnservicedZipCode(UnservicedZipNWDelegate unservicedZipNWDelegate, String zipCode, String emailId) {
        super(unservicedZipNWDelegate);

        zipDel = unservicedZipNWDelegate;
        zip = zipCode;
        email = emailId;
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("zipCode", zip);
        obj.put("email", email);
        return obj.toString();
    }

    private String urlEndPoint = "/zip";
    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject obj = new JSONObject(result.getOutputContent());
        // optString yields an empty string when the reply has no message key, so the delegate
        // still gets a string; a body that is not a JSON object throws JSONException before the
        // delegate is called.
        String message = obj.optString("message");
        zipDel.onUnservicedZipReported(message);
    }
}
