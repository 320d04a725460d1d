/*
 * Asks the server whether a phone number passes its check and reports one boolean to a weakly held
 * delegate. The number goes into the URL path. A response without isValid counts as valid, and a
 * server error only leaves a breadcrumb.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.Settings;

import android.net.Uri;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlePhoneNoCcValidation extends NWHandlerBase {

    private static final String TAG = "PhoneNoCcValidation";
    /**
     * The number is URL-encoded and inserted literally in place of the placeholder.
     */
    private final String urlEndPoint = "/rss/service/validator/ccphone/%@";
    private String number;
    private String fieldName;

    private WeakReference<PhoneNoCCValidationNWDelegate> vDel;

    public HandlePhoneNoCcValidation(PhoneNoCCValidationNWDelegate initialDelegate, String
            number) {
        super(initialDelegate);
        vDel = new WeakReference<PhoneNoCCValidationNWDelegate>(initialDelegate);
        this.number = number;
        setAuthenticationEnabled(false);
        setUsingZipForGuest(false);
    }

    @Override
    protected String getUrl() {
        // Uri.encode escapes reserved characters, so "+1 555" becomes "%2B1%20555" and the number
        // stays a single path segment.
        return Settings.getApiURL() + urlEndPoint.replace("%@", Uri.encode(this.number));
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {

        JSONObject jObject = new JSONObject(networkResult.getOutputContent());
        boolean isvalid = jObject.optBoolean("isValid", true);
        if (vDel.get() != null)
            vDel.get().onValidation(isvalid);
    }

    @Override
    protected boolean onErrorReceivedInternally(NetworkError networkError) {
        ADInstrumentation.leaveBreadcrumb(TAG + " Phone number validation failed " + networkError
                .getErrorCode() + " " + networkError.getErrorString(), 1);
        // On this path the delegate's onValidation is never called; only the breadcrumb records
        // the failure.
        return true;
    }

    public interface PhoneNoCCValidationNWDelegate extends ExternalNWDelegate {
        void onValidation(boolean isValid);
    }
}
