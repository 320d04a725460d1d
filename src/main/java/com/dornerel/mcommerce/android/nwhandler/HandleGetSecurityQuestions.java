/*
 * Looks up a user's security question by sending their e-mail in a cust_id header to the security
 * QA endpoint. getHeaders adds that value to the base headers. onDataReceivedInternally reads
 * userAccount.securityQuestion from the response. The delegate then receives either the question
 * or null, exactly once per response.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleGetSecurityQuestions extends NWHandlerBase {

    private static final String TAG = "HandleSecurityQuestions";

    private static final String CUSTOMER_ID = "cust_id";


    private WeakReference<SecQuestionsNWDelegate> secQDelegate = null;
    private String urlEndPoint = "/iass/service/securityqa";
    private String userEmail;

    /**
     * HandleGetSecurityQuestions constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param secQDelegate {@link SecQuestionsNWDelegate} delegate object set from invoking class
     * @param userEmail    the user's e-mail sent as customer id header
     */
    public HandleGetSecurityQuestions(SecQuestionsNWDelegate secQDelegate, String userEmail) {
        super(secQDelegate);
        this.secQDelegate = new WeakReference<>(secQDelegate);
        this.userEmail = userEmail;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getHeaders() {
        List<Pair<String, String>> headers = super.getHeaders();
        // The header is appended to the list returned by the base class, so that list must accept
        // additions. A null userEmail is added as it is.
        headers.add(new Pair<>(CUSTOMER_ID, userEmail));
        return headers;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {

        //Parse response
        String jsonString = result.getOutputContent();

        JSONObject jsonResult = new JSONObject(jsonString);
        JSONObject jsoUserAccountr = jsonResult.optJSONObject("userAccount");
        if (jsoUserAccountr != null) {
            // optString returns an empty string for a missing key, so the isEmpty check below
            // covers both a missing question and an empty one.
            String securityQuestion = jsoUserAccountr.optString("securityQuestion");

            if (!TextUtils.isEmpty(securityQuestion)) {
                if (secQDelegate.get() != null) {
                    secQDelegate.get().onSecQuestionsReceived(securityQuestion);
                }
                // Returning here keeps the delegate from also receiving the null call below.
                return;
            }
        }
        // This is reached when userAccount is absent or the question is empty; the delegate then
        // gets null instead of a question.
        if (secQDelegate.get() != null) {
            secQDelegate.get().onSecQuestionsReceived(null);
        }
    }

    private String getChangeEmailJsonString(String userId, String password) throws JSONException {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            return null;
        }

        JSONObject jsonObjectRequest = new JSONObject();

        jsonObjectRequest.put("userId", userId);
        jsonObjectRequest.put("password", password);

        return jsonObjectRequest.toString();

    }

    /**
     * Receives the question, or null when the account has none.
     */
    public interface SecQuestionsNWDelegate extends ExternalNWDelegate {
        void onSecQuestionsReceived(String secQuestion);
    }
}
