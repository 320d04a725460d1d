package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the answer to the security question of the account identified by the e-mail in the
 * cust_id header. A right answer lets the account choose a new password (HandleUpdatePassword
 * without the current one); a wrong one fails with RSS01023E, or RSS01025E once the account is
 * locked.
 */
public class HandleSecurityAnswer extends NWHandlerBase {

    private static final String TAG = "HandleSecurityAnswer";

    private static final String CUSTOMER_ID = "cust_id";

    private WeakReference<SecurityAnswerNWDelegate> answerDelegate;
    private String urlEndPoint = "/iass/service/securityqa";
    private String userEmail;
    private String answer;

    public interface SecurityAnswerNWDelegate extends ExternalNWDelegate {
        void onSecurityAnswerAccepted();
    }

    /**
     * @param del       {@link SecurityAnswerNWDelegate} delegate object set from invoking class
     * @param userEmail the user's e-mail sent as customer id header
     * @param answer    the answer to the account's security question
     */
    public HandleSecurityAnswer(SecurityAnswerNWDelegate del, String userEmail, String answer) {
        super(del);
        answerDelegate = new WeakReference<>(del);
        this.userEmail = userEmail;
        this.answer = answer;
        setAuthenticationEnabled(false);
        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getHeaders() {
        List<Pair<String, String>> headers = super.getHeaders();
        headers.add(new Pair<>(CUSTOMER_ID, userEmail));
        return headers;
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("securityAnswer", answer);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // A reply without an error ack means the answer was right.
        if (answerDelegate.get() != null) {
            answerDelegate.get().onSecurityAnswerAccepted();
        }
    }
}
