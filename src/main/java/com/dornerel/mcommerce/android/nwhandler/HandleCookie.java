/*
 * Posts the current auth token to a route endpoint on the banner host and collects the cookies it
 * returns. Cookies listed in the JSON body and values from Set-Cookie response headers are merged
 * into one set. That set is saved in CheckOutPreferences as checkout cookies and handed to the
 * delegate as a list. setOrderNumber, called before the request starts, adds order query
 * parameters and is also passed to the cookie parser.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Log;
import android.util.Pair;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleCookie extends NWHandlerBase {
    private static final String TAG = "CookieGet";
    private final String urlEndPoint = "/ecom/api/modern1/route";
    private WeakReference<CookieNWHandler> cookieDelegate;
    private String orderId;
    private final String WEB_TOKEN_PROPERTY = "TokenId";
    private final String MOBILE_OS_PROPERTY = "MobileOSType";
    private final String MOBILE_OS_VALUE = "android";

    public interface CookieNWHandler extends ExternalNWDelegate {
        void onNetworkResultCookie(List<String> cookies);
    }

    public HandleCookie(CookieNWHandler nwDelegate) {
        super(nwDelegate);
        cookieDelegate = new WeakReference<CookieNWHandler>(nwDelegate);
        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    /**
     * Must be called before the request is built to affect the query parameters; a null id sends
     * none of them.
     */
    public void setOrderNumber(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected String getUrl() {
        return Settings.getBannerHostURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {
        JSONObject jsonObj = new JSONObject(data.getOutputContent());
        JSONArray cookies = jsonObj.optJSONArray("cookies");
        List<String> cookieList = null;
        // The HashSet drops duplicates between body and header cookies; its iteration order, not
        // the arrival order, decides the order of the list passed on.
        Set<String> cookies1 = new HashSet<String>();
        if (cookies != null) {
            // orderId is still null here when setOrderNumber was never called.
            cookies1.addAll(HandlerBaseClass.parseCookiesFromJSONString(cookies.toString(), orderId));
        }

        Map<String, List<String>> headers = data.getResponseHeaders();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // The header name is matched ignoring case; a null key, as some connections report for
            // the status line, is skipped because equalsIgnoreCase returns false for null.
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                for (String value : entry.getValue()) {
                    Log.v(TAG, "New cookie received");
                    cookies1.add(value);
                }
            }
        }
        new CheckOutPreferences(Settings.GetSingltone().getAppContext()).setCheckoutCookies(cookies1);
        cookieList = new ArrayList<>();
        cookieList.addAll(cookies1);
        if (cookieDelegate.get() != null) {
            cookieDelegate.get().onNetworkResultCookie(cookieList);
        }
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject headerData = new JSONObject();
        headerData.put(Constants.MOBILEAPP_WEB_FLAG, Boolean.TRUE.toString());
        // Requires the base class to hold an auth token; a null at either step of this chain
        // throws NullPointerException.
        String authToken = super.getAuthToken().getAuthToken().getRawValue();
        headerData.put(WEB_TOKEN_PROPERTY, authToken);
        headerData.put(MOBILE_OS_PROPERTY, MOBILE_OS_VALUE);
        return headerData.toString();
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = super.getQueryParameters();
        // type=order and parameter set to the order id are added to the base class's list only
        // when an order id was set.
        if (orderId != null) {
            queryParams.add(new Pair<String, String>("type",
                    "order"));
            queryParams.add(new Pair<String, String>("parameter",
                    orderId));
        }
        return queryParams;
    }

}
