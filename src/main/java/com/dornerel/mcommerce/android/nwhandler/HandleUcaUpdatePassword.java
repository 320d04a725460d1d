package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in customer's password through the account (UCA) API. The current password
 * and email identify the account.
 */
public class HandleUcaUpdatePassword extends UcaApiHandlerBase {

    private static final String TAG = "HandleUcaUpdatePassword";
    private final String urlEndPoint = "/customers/%s/password";
    private WeakReference<UpdatePasswordNWDelegate> passwordDelegate;
    private String password;
    private String newPassword;
    private String email;

    public interface UpdatePasswordNWDelegate extends ExternalNWDelegate {
        void onPasswordUpdated();
    }

    /**
     * @param del         {@link UpdatePasswordNWDelegate} delegate object set from invoking class
     * @param password    the current password
     * @param newPassword the password to set
     * @param email       the email of the account
     */
    public HandleUcaUpdatePassword(UpdatePasswordNWDelegate del, String password, String newPassword, String email) {
        super(del);
        passwordDelegate = new WeakReference<>(del);
        this.password = password;
        this.newPassword = newPassword;
        this.email = email;
        setAuthenticationEnabled(true);
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getUrl() {
        // The customer GUID is read when the URL is built, e.g. ".../customers/abc/password".
        return Settings.getUcaApiURL() + String.format(urlEndPoint, new UserPreferences(Settings
                .GetSingltone().getAppContext()).getSafeCustGuID());
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("password", password);
        json.put("newPassword", newPassword);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The response body is not read. Reaching this callback counts as success.
        if (passwordDelegate.get() != null) {
            passwordDelegate.get().onPasswordUpdated();
        }
    }
}
