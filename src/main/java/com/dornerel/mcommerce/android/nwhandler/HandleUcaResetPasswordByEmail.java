package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the account (UCA) API to send a password reset email. Authentication is off, so a
 * signed-out user can send it.
 */
public class HandleUcaResetPasswordByEmail extends UcaApiHandlerBase {

    private static final String TAG = "HandleUcaResetPwdByEmail";
    private final String urlEndPoint = "/customers/password/reset";
    private WeakReference<ResetPasswordByEmailNWDelegate> resetDelegate;
    private String userEmail;

    public interface ResetPasswordByEmailNWDelegate extends ExternalNWDelegate {
        void onPasswordReset();
    }

    /**
     * @param del       {@link ResetPasswordByEmailNWDelegate} delegate object set from invoking class
     * @param userEmail the email of the account
     */
    public HandleUcaResetPasswordByEmail(ResetPasswordByEmailNWDelegate del, String userEmail) {
        super(del);
        resetDelegate = new WeakReference<>(del);
        this.userEmail = userEmail;
        setAuthenticationEnabled(false);
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        return Settings.getUcaApiURL() + urlEndPoint;
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("email", userEmail);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The response body is not read. Reaching this callback counts as success.
        if (resetDelegate.get() != null) {
            resetDelegate.get().onPasswordReset();
        }
    }
}
