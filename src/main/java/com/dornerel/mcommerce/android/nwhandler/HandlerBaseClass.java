/*
 * Shared support for network handlers: it turns a JSON array of cookie objects into cookie header
 * strings, maps server error codes and HTTP status codes to user-facing text, and forwards handler
 * lifecycle events to LogAdapter when Settings enables it. Cookie parsing shares one static field,
 * orderNumber. The two-argument overload stores that field, and the one-argument overload adds it
 * as an extra cookie and then clears it, so a given order number is sent with only one parse.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Log;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlerBaseClass {

	private static final String TAG = "BaseNetworkHandlerClass";

    public static final String INVALID_TOKEN = "8";
    public static final String LOCKED_OUT = "LOCKED_OUT";
    public static final String PASSWORD_EXPIRED = "PASSWORD_EXPIRED";
    private static final String ERROR_REQ_IN_PROGRESS = "1000";
    public static final String ERROR_SERVICE_PROBLEM = "1001";
    public static final String ERROR_JSON_PARSE = "1002";

    public static final int SUCCESS = 1;
    public static final int FAILED = 0;
    public static final String RESPONSE_EMPTY = "responsestringempty";
    public static final String USER_PARTIALLY_REGISTERED = "UserPartiallyRegistered";

    private static final String RSS01000E = "RSS01000E";
    private static final String RSS01023E = "RSS01023E";
    private static final String RSS01025E = "RSS01025E";
    private static final String ERROR_ZIP_CODE_MISSING_IN_REQUEST = "2000";
    private static final String RSS01060E = "RSS01060E";
    private static final String RSS01061E = "RSS01061E";
    private static final String RSS01062E = "RSS01062E";
    private static final String RSS01100E = "RSS01100E";
    private static final String RSS01201E = "RSS01201E";
    public static final String BRAND_MISMATCH_ERROR = "BrandMismatchError";
    private static final String OSEC00002 = "OSEC00002";
    private static final String OSEC00001 = "OSEC00001";

    public HandlerBaseClass() {
		super();
	}

    /**
     * Each constant selects one fixed message in logAppDynamics.
     */
    protected enum LOG_TYPE
    {
        LOG_INITIALIZE,
        LOG_NO_FRAG_OR_HANDLER,
        LOG_SEND_RESULT,
        LOG_PROCESS_INIT_LOAD,
        LOG_PROCESS_DEV_AUTH_RESPONSE,
        LOG_TYPE_PROCESS_RESPONSE,
        LOG_RENEW_TOKEN,
        LOG_ERROR
    }

    /**
     * Static, so it is shared by every caller. It is cleared only after a successful parse, so a
     * value left over from a failed parse is still there on the next one-argument call.
     */
    static private String orderNumber; // order number added as a cookie on the next parse

    public static List<String> parseCookiesFromJSONString(String jsonString, String orderNumber) {
        HandlerBaseClass.orderNumber = orderNumber;
        return parseCookiesFromJSONString(jsonString);
    }
    /**
     * Each output string has the form name=value;domain=...;expires=...; and every cookie from one
     * call shares the same expiry. If the input is not a JSON array, the result is an empty list.
     * If a later element lacks name, value or domain, getString throws, and the cookies built so
     * far are returned without the order number cookie.
     */
    public static List<String> parseCookiesFromJSONString(String jsonString){
        List<String>	listOfCookies =	new ArrayList<String>();
        // Locale.US keeps the month abbreviation in English whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy HH:mm:ss z", Locale.US);
        Date dateToAdd	= new Date();
        // Seven days in milliseconds is 604,800,000, which still fits in int arithmetic, so the
        // expiry is one week after the call.
        dateToAdd.setTime(dateToAdd.getTime() + (7 * 24 * 60 * 60 * 1000));
        String expiry =	formatter.format(dateToAdd);
        JSONObject cookieObject;
        StringBuilder cookieBuffer =	new StringBuilder();
        try	{
            JSONArray cookiesJSONArray = new JSONArray(jsonString);
            for	(int i=0; i<cookiesJSONArray.length();	i++)	{
                cookieObject = cookiesJSONArray.getJSONObject(i);
                // A fresh builder for each element keeps one cookie's attributes out of the next
                // one.
                cookieBuffer = new StringBuilder();
                // The value has each occurrence of a fixed literal replaced by a lowercased string
                // resource. The same substitution is applied to an explicit domain.
                cookieBuffer.append(String.format("%s=%s;",	cookieObject.getString("name"), cookieObject.getString("value").replaceAll("safeway", Settings.GetSingltone().getAppContext().getString(R.string.safeway).toLowerCase())));
                // org.json returns a JSON null as the text "null", so that case uses the default
                // domain below, built from the lowercased string resource plus ".com".
                if (cookieObject.getString("domain") != null && !cookieObject.getString("domain").equals("null")) {
                    cookieBuffer.append(String.format("domain=%s;", cookieObject.getString("domain").replaceAll("safeway", Settings.GetSingltone().getAppContext().getString(R.string.safeway).toLowerCase())));
                }else {
                    cookieBuffer.append(String.format("domain=%s;", "."+ Settings.GetSingltone().getAppContext().getString(R.string.safeway).toLowerCase()+".com"));
                }
                cookieBuffer.append(String.format("expires=%s;",	expiry));
                listOfCookies.add(cookieBuffer.toString());
                System.out.println("Cookies---"+cookieObject.getString("name"));
            }

            // This cookie uses capitalised Domain/Path attributes, unlike the cookies above.
            if(!TextUtils.isEmpty(orderNumber)) {
                // add the cookie OrdNum if not empty
                listOfCookies.add("OrderNumber="+orderNumber+";Domain=."+Settings.GetSingltone().getAppContext().getString(R.string.safeway).toLowerCase()+".com;Path=/");
                orderNumber = ""; // resetting the order number, not required any longer
            }
        }catch	(JSONException jsonException) {
            // The exception is swallowed, so callers cannot tell a parse failure from an input
            // with no cookies.
            Log.w(TAG,	jsonException);
            jsonException.printStackTrace();
        }
        return listOfCookies;
    }

    /**
     * Does nothing unless Settings.isAppDynamicsEnabled is set. Otherwise it calls
     * LogAdapter.verbose with logStr as the first argument, a message chosen by logType as the
     * second, and true as the third. Only LOG_INITIALIZE and LOG_ERROR also embed logStr in the
     * message.
     */
    static void logAppDynamics(String logStr, LOG_TYPE logType){

        if(Settings.isAppDynamicsEnabled) {
            switch (logType) {

                case LOG_INITIALIZE:
                    LogAdapter.verbose(logStr, "Initializing " + logStr, true);
                    break;

                case LOG_NO_FRAG_OR_HANDLER:
                    LogAdapter.verbose(logStr, "No fragment or handler found", true);
                    break;

                case LOG_SEND_RESULT:
                    LogAdapter.verbose(logStr, "Sending result to fragment", true);
                    break;

                case LOG_PROCESS_INIT_LOAD:
                    LogAdapter.verbose(logStr, "processInitLoad", true);
                    break;

                case LOG_PROCESS_DEV_AUTH_RESPONSE:
                    LogAdapter.verbose(logStr, "processDevAuthResponse", true);
                    break;

                case LOG_TYPE_PROCESS_RESPONSE:
                    LogAdapter.verbose(logStr, "processResponse", true);
                    break;

                case LOG_RENEW_TOKEN:
                    LogAdapter.verbose(logStr, "renewToken", true);
                    break;

                case LOG_ERROR:
                    LogAdapter.verbose(logStr, "Error " + logStr, true);
                    break;

            }
        }
    }

	/**
	 * A null code means no server code arrived and yields the unreachable text. The RSS codes and
	 * any unknown code yield an empty string, so an empty result tells the caller there is no
	 * specific message. For example, "1001" gives the system-trouble message, and "8" and
	 * OSEC00002 give the same sign-in-again text.
	 */
	public static String getErrorString(String _errorCode) {
		String errString = "";

        if(_errorCode == null ){
            return "Server not reachable.";
        }

		switch (_errorCode) {
            case RSS01000E: errString = ""; break;
            case RSS01201E:
            case RSS01023E:
            case RSS01025E:
            case RSS01061E:
            case RSS01062E:
            case RSS01100E:
        	    errString = ""; break;

        	case RSS01060E:
			// RSS01060E falls through, so it shares the password-expired message.
			case PASSWORD_EXPIRED: errString = "Your email or password does not match our records."; break;
			case LOCKED_OUT: errString = "Your sign in credentials do not match our records. Try again or " +
					"contact Customer Support at 1-800-555-0199."; break;
			case ERROR_REQ_IN_PROGRESS: errString = "Request in progress, please wait."; break;
			case ERROR_SERVICE_PROBLEM: errString = "Our apologies, we're having trouble with our system. Please " +
					"contact support at 1-800-555-0199."; break;
			case RESPONSE_EMPTY:	errString = "Response empty."; break;
			case INVALID_TOKEN:		errString = "We have encountered an error. Please sign in again."; break;
			case ERROR_ZIP_CODE_MISSING_IN_REQUEST: errString = "Zip Code is missing."; break;

			case OSEC00001: errString = "Your profile is not currently supported on this app. Please contact " +
					"support at 1-800-555-0199."; break;
			case OSEC00002: errString = "We have encountered an error. Please sign in again."; break;
			default: errString = ""; break;
		}

		return errString;
	}

    /**
     * Maps an HTTP status to text. 301, 304, 305, 306, 307, 308 and 404 give the network or Wi-Fi
     * hint, 401 gives an authentication failure, and 403 gives server not reachable. Every other
     * status, such as 302 or 500, keeps the generic message.
     */
    String getErrorMessage(int errorCode) {
        String errorMessage = "Unable to connect to the server, please try again later.";
        switch (errorCode){
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            case HttpURLConnection.HTTP_USE_PROXY:
            case 306:
            case 307:
            case 308:
            case HttpURLConnection.HTTP_NOT_FOUND:
                errorMessage = "Unable to connect to the network.  If you are using Wi-Fi attempt to troubleshoot or turn your Wi-Fi connection off.";
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                errorMessage = "authentication failure";
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorMessage = "server not reachable";
                break;
            default:
                errorMessage = "Unable to connect to the server, please try again later.";

        }
        return errorMessage;
    }
}
