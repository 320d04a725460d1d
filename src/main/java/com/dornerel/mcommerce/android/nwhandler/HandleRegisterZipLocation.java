/*
 * Looks up registration info for a zip code with authentication turned off and passes the parsed
 * "info" object to the delegate. The zip is appended to /register as a path segment only when it
 * is present.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;

import com.dornerel.mcommerce.android.model.RegisterInfoObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.RegistrationZipParser;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleRegisterZipLocation extends NWHandlerBase {

    public interface RegisterZipLocationNWDelegate extends ExternalNWDelegate {
        public void onZipLocationRetrieved(RegisterInfoObject _result);
    }

    private static final String TAG = "HandleRegisterZip";
    private RegisterZipLocationNWDelegate regZipDel;
    private String zipCode;

    private String urlEndPoint = "/register";

    public HandleRegisterZipLocation(RegisterZipLocationNWDelegate nwDelegate, String zipCode) {
        super(nwDelegate);
        this.regZipDel = nwDelegate;
        this.zipCode = zipCode;

        // Turned off here, so the lookup is made without authentication.
        setAuthenticationEnabled(false);
    }

    @Override
    protected String getUrl() {
        String output = Settings.getApiURL() + urlEndPoint;
        // A null or empty zip leaves the bare /register path, while "12345" gives /register/12345.
        if (!TextUtils.isEmpty(zipCode)) {
            output += "/" + zipCode;
        }
        return output;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        JSONObject responseJson = new JSONObject(_result.getOutputContent());
        JSONObject infoObject = responseJson.optJSONObject("info");
        // A response without an "info" object throws here instead of calling the delegate.
        if (infoObject == null) {
            throw new JSONException("'info' section not found in response.");
        }

        RegisterInfoObject infoObj = RegistrationZipParser.parseInfoObject(infoObject);

        regZipDel.onZipLocationRetrieved(infoObj);
    }
}
