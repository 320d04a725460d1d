/*
 * Builds the request headers for the UCA family of endpoints on top of the shared network handler.
 * getHeaders takes the base class list, strips its JSON Content-Type and Accept entries, and
 * appends the set from getUCACommonHeaders. It then adds a bearer or client-version header
 * depending on the subclass URL. The base executeNetworkCall asks for headers on every attempt,
 * including token-refresh retries, so the correlation id and date are rebuilt each time.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.os.Build;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.preferences.UcaResponseHeaderPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class UcaApiHandlerBase extends NWHandlerBase
{
    private final String TAG = this.getClass().getSimpleName();

        @Override
         protected List<Pair<String, String>> getHeaders()
        {
            new UcaResponseHeaderPreferences(Settings.GetSingltone().getAppContext());

            List<Pair<String, String>> hdrs = super.getHeaders();
            List<Pair<String, String>> ocuHeaders = new ArrayList<>();

            // Removing the base JSON Content-Type and Accept pairs leaves room for the vendor
            // media types appended next; every other base header, including auth token headers,
            // passes through unchanged.
            for (Pair<String, String> hdr : hdrs){
                if (!"Content-Type".equalsIgnoreCase(hdr.first) && !"Accept".equalsIgnoreCase(hdr.first)) {
                    ocuHeaders.add(hdr);
                }
            }
            ocuHeaders.addAll(getUCACommonHeaders());
            // A URL containing "stepup" gets an Authorization bearer header from the stored Okta
            // access token. Only if it does not, a feedback URL gets the client-version header
            // instead.
            if(getUrl().contains("stepup")){
                OktaPreferences oktaPrefs=new OktaPreferences(FacebookSdk.getApplicationContext());
                String accessTokenValue =oktaPrefs.getAccessToken();
                ocuHeaders.add (new Pair<>("Authorization", "Bearer "+accessTokenValue));
            }else if (getUrl().contains("/feedback/mobile")){
                ocuHeaders.add(new Pair<>("x-swy-client-version", "7.5.0"));
            }

            return ocuHeaders;
        }

    protected List<Pair<String, String>> getUCACommonHeaders()
    {


        List<Pair<String, String>> ocuHeaders = new ArrayList<>();

        ocuHeaders.add(new Pair<String, String>("Accept", "application/vnd.safeway.v1+json"));
        // PATCH requests declare a merge-patch media type; every other method sends the versioned
        // JSON type with UTF-8.
        if(getHttpMethod() == HttpMethods.PATCH){
            ocuHeaders.add(new Pair<String, String>("Content-Type", "application/vnd.safeway.v1.merge-patch+json"));
        }else {
            ocuHeaders.add(new Pair<String, String>("Content-Type", "application/vnd.safeway.v1+json;charset=UTF-8"));
        }
        ocuHeaders.add(new Pair<String, String>("X-SWY_BANNER", "safeway"));
        // A fresh random UUID per call gives each attempt its own correlation id.
        ocuHeaders.add(new Pair<String, String>("x-swy-correlation-id", UUID.randomUUID().toString()));
        ocuHeaders.add(new Pair<String, String>("x-swy-client-id", "mobile-android-shop"));
        ocuHeaders.add(new Pair<String, String>("x-swy-date", TimeUtil.getDateUTC()));
        ocuHeaders.add(new Pair<String, String>("User-Agent", mobileAppType()));
        ocuHeaders.add(new Pair<String, String>("X-IBM-Client-Id", Settings.getServerEnv().getClientId()));
        ocuHeaders.add(new Pair<String, String>("X-IBM-Client-Secret", Settings.getServerEnv().getClientSecret()));
        return ocuHeaders;
    }

    /**
     * Build the OS related information of the device
     *
     * @return The User-Agent text
     */
    protected String mobileAppType() {
        StringBuilder mobileAppType = new StringBuilder();
        Settings.GetSingltone().getAppContext();

        // falls back to a generic value if the device info cannot be read
        try {
            // Yields text such as "Android 13 Pixel 7 " with a trailing space. If an append
            // throws, the fallback text follows whatever was already appended.
            mobileAppType.append("Android ");
            mobileAppType.append(Build.VERSION.RELEASE + " ");
            mobileAppType.append(Build.MODEL + " ");
        } catch (Exception Ex) {
            ADInstrumentation.reportError(Ex);
            mobileAppType.append("Android Unknown (error getting appversion)");
        }
        return mobileAppType.toString();
    }

    /**
     * The base constructor rejects a null delegate and binds callbacks to the current thread's
     * looper, or to the main looper if there is none.
     */
    public UcaApiHandlerBase(final ExternalNWDelegate delegate)
    {
        super(delegate);
    }
}
