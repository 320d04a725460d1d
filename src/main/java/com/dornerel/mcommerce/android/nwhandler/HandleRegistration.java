/*
 * Submits registration by POSTing the RegistrationData, serialized with Gson, to /register with
 * authentication turned off. It reports back only whether the server marked the registration
 * successful. It shares the /register path with the zip lookup, which adds the zip as a path
 * segment instead of sending a body.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleRegistration extends NWHandlerBase {

    public interface RegistrationNWDelegate extends ExternalNWDelegate {
        public void onRegistrationComplete(boolean isSuccess);
    }

    private static final String TAG = "HandleFinalRegistration";
    private RegistrationNWDelegate regDel;
    private RegistrationData regInfo;

    private String urlEndPoint = "/register";

    public HandleRegistration(RegistrationNWDelegate nwDelegate, RegistrationData regData) {
        super(nwDelegate);
        this.regDel = nwDelegate;
        this.regInfo = regData;

        setAuthenticationEnabled(false);
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        JSONObject responseObject = new JSONObject(_result.getOutputContent());
        // A missing "isSuccess" field counts as failure.
        boolean isSuccess = responseObject.optBoolean("isSuccess", false);
        regDel.onRegistrationComplete(isSuccess);
    }

    /**
     * Get the request data for the POST request.
     *
     * @return The request data as a JSON-formatted string.
     * @throws JSONException if creation of the request data fails.
     */
    @Override
    protected String getRequestData() throws JSONException {
        Gson gson = new Gson();
        // Gson builds the body from the fields of the RegistrationData passed to the constructor.
        return gson.toJson(regInfo);
    }
}
