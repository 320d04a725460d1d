package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONException;

/**
 * Fires a tracking pixel: a GET whose query carries the given values and whose answer is a GIF.
 * It is sent without authentication or guest ZIP, and the answer is not read. Its query values
 * are encoded with Uri.encode (see NWHandlerBase).
 */
public class HandlePixel extends NWHandlerBase {

    private static final String TAG = "HandlePixel";
    private final String urlEndPoint = "/pixel";
    private List<Pair<String, String>> pixelParams;

    /**
     * @param del         delegate that is told about errors; success has no callback
     * @param pixelParams name=value pairs sent as the query
     */
    public HandlePixel(ExternalNWDelegate del, List<Pair<String, String>> pixelParams) {
        super(del);
        this.pixelParams = pixelParams;
        setHttpMethod(HttpMethods.GET_GIF);
        setAuthenticationEnabled(false);
        setUsingZipForGuest(false);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        return pixelParams;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // Nothing to do: the pixel has been fetched.
    }
}
