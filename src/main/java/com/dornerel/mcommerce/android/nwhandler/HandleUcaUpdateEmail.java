package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in customer's email in the account (UCA) profile and passes the profile the
 * server returns to the delegate.
 */
public class HandleUcaUpdateEmail extends UcaApiHandlerBase {

    private static final String TAG = "HandleUcaUpdateEmail";
    private final String urlEndPoint = "/customers/%s/profile";
    private WeakReference<UpdateProfileWithEmailNWDelegate> emailDelegate;
    private String email;

    public interface UpdateProfileWithEmailNWDelegate extends ExternalNWDelegate {
        void onEmailUpdateReceived(UserProfile userProfile);
    }

    /**
     * @param del   {@link UpdateProfileWithEmailNWDelegate} delegate object set from invoking class
     * @param email the new email
     */
    public HandleUcaUpdateEmail(UpdateProfileWithEmailNWDelegate del, String email) {
        super(del);
        emailDelegate = new WeakReference<>(del);
        this.email = email;
        setAuthenticationEnabled(true);
        setHttpMethod(HttpMethods.PATCH);
    }

    @Override
    protected String getUrl() {
        // The customer GUID is read when the URL is built, e.g. ".../customers/abc/profile".
        return Settings.getUcaApiURL() + String.format(urlEndPoint, new UserPreferences(Settings
                .GetSingltone().getAppContext()).getSafeCustGuID());
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("email", email);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        UserProfile userProfile = new Gson().fromJson(result.getOutputContent(), UserProfile.class);
        if (emailDelegate.get() != null) {
            // Gson returns null for an empty body, and that case is reported as a
            // "responsestringempty" error.
            if (userProfile != null) {
                emailDelegate.get().onEmailUpdateReceived(userProfile);
            } else {
                emailDelegate.get().onError(new NetworkError("responsestringempty",
                        HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()));
            }
        }
    }
}
