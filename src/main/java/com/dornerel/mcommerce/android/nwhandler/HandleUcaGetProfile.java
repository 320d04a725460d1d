/*
 * Fetches a customer's profile with an authenticated GET. Gson decodes the reply into a
 * UserProfile, which goes to the delegate if the weakly held delegate still exists.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Class to handle the /customers/{user_id} urls
 */
public class HandleUcaGetProfile extends UcaApiHandlerBase {

    public interface GetProfileNWDelegate extends ExternalNWDelegate {
        void onProfileReceived(UserProfile userProfile);
    }
    private static final String TAG = "HandleUcaGetProfile";
    private WeakReference<GetProfileNWDelegate> del;
    private final String urlEndPoint = "/customers/%s/profile";
    private String customerId;

    public HandleUcaGetProfile(GetProfileNWDelegate del, String customerId) {
        super(del);
        this.del = new WeakReference<>(del);
        this.customerId = customerId;
        setAuthenticationEnabled(true);
        setHttpMethod(HttpMethods.GET);
        setExpectingAck(false);
    }

    /**
     * building the url
     *
     * @return urlString
     */
    @Override
    protected String getUrl() {
        // String.format fills %s, so id 42 gives /customers/42/profile, and a null id is formatted
        // as the word null.
        String path = String.format(urlEndPoint, customerId);
        return Settings.getUcaApiURL() + path;
    }


    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        if (this.del.get() != null) {
            Gson gson=new Gson();
            // Gson maps JSON fields onto UserProfile by name, and fields missing from the reply
            // keep their defaults. An empty body yields null, which is still passed to the
            // delegate.
            UserProfile userProfile= gson.fromJson(result.getOutputContent(),UserProfile.class);
            this.del.get().onProfileReceived(userProfile);
        }
    }
}
