/*
 * Registers a customer with an unauthenticated POST of the Gson-serialized registration data,
 * using the step-up endpoint for short registrations. The reply is first checked for an errors
 * array, and a non-empty one becomes an onError call. Otherwise the isSuccess flag goes to
 * onRegistrationComplete. A reply with no body counts as success when the HTTP status is 200 or
 * 201.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HttpHandler class for final registration.
 */
public class HandleUcaRegistration extends UcaApiHandlerBase {

    private static final String TAG = "HandleFinalRegistration";
    private RegistrationNWDelegate regDel;
    private RegistrationData regInfo;
    private String urlEndPoint = "/customers/register";

    public HandleUcaRegistration(RegistrationNWDelegate regDel, RegistrationData regInfo) {
        super(regDel);
        this.regDel = regDel;
        this.regInfo = regInfo;
        setAuthenticationEnabled(false);
        setHttpMethod(HttpMethods.POST);

        // The endpoint is fixed at construction from isShortRegistration.
        if (regInfo.isShortRegistration())
            urlEndPoint = "/customers/register/stepup";
    }

    @Override
    protected String getUrl() {
        return Settings.getUcaApiURL() + urlEndPoint;
    }


    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        if (result != null && result.getOutputContent() != null) {
            JSONObject object = new JSONObject(result.getOutputContent());
            String customerId = object.optString("customerId", "");
            String clubCardNum = object.optString("clubCardNumber", "");
            JSONArray errorsArray = object.optJSONArray("errors");

            // Errors take priority over isSuccess: only the first error's message is used, and an
            // empty message sends no callback.
            if (errorsArray != null && errorsArray.length() > 0) {
                String message = ((JSONObject) errorsArray.get(0)).optString("message", "");
                if (message != null && !message.isEmpty())
                    regDel.onError(new NetworkError("error", message, getHandlerErrorLabelName()));
            } else {
                // A missing isSuccess defaults to false, so the delegate hears that registration
                // failed.
                boolean isSuccess = object.optBoolean("isSuccess", false);
                regDel.onRegistrationComplete(isSuccess);
            }
        } else {
            // With no body, only status 200 or 201 reports success; any other status calls
            // nothing.
            if (result.getHttpStatusCode() == 200 || result.getHttpStatusCode() == 201)
                regDel.onRegistrationComplete(true);
        }
    }

    @Override
    protected String getRequestData() throws JSONException {
        Gson gson = new Gson();
        // The body is regInfo serialized by Gson, which by default leaves out null fields.
        return gson.toJson(regInfo);
    }

    public interface RegistrationNWDelegate extends ExternalNWDelegate {
        void onRegistrationComplete(boolean isSuccess);
    }

}
