package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes one of the signed-in customer's phone numbers ("Primary" or "Delivery") in the account
 * (UCA) profile.
 */
public class HandleUcaUpdatePhoneNumber extends UcaApiHandlerBase {

    private static final String TAG = "HandleUcaUpdatePhone";
    private final String urlEndPoint = "/customers/%s/phones";
    private WeakReference<UpdatePhoneNWDelegate> phoneDelegate;
    private String phoneNumber;
    private String deliveryMode;
    private String type;
    private String contactId;

    public interface UpdatePhoneNWDelegate extends ExternalNWDelegate {
        void onPhoneUpdated(String phoneNumber);
    }

    /**
     * @param del          {@link UpdatePhoneNWDelegate} delegate object set from invoking class
     * @param phoneNumber  the new number
     * @param deliveryMode how the number is reached
     * @param type         "Primary" or "Delivery"
     * @param contactId    id of the phone entry being changed
     */
    public HandleUcaUpdatePhoneNumber(UpdatePhoneNWDelegate del, String phoneNumber, String deliveryMode,
                                      String type, String contactId) {
        super(del);
        phoneDelegate = new WeakReference<>(del);
        this.phoneNumber = phoneNumber;
        this.deliveryMode = deliveryMode;
        this.type = type;
        this.contactId = contactId;
        setAuthenticationEnabled(true);
        setHttpMethod(HttpMethods.PATCH);
    }

    @Override
    protected String getUrl() {
        // The customer GUID is read when the URL is built, e.g. ".../customers/abc/phones".
        return Settings.getUcaApiURL() + String.format(urlEndPoint, new UserPreferences(Settings
                .GetSingltone().getAppContext()).getSafeCustGuID());
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", contactId);
        json.put("type", type);
        json.put("number", phoneNumber);
        json.put("deliveryMode", deliveryMode);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The response body is not read. Reaching this callback counts as success.
        if (phoneDelegate.get() != null) {
            phoneDelegate.get().onPhoneUpdated(phoneNumber);
        }
    }
}
