package com.dornerel.mcommerce.android.nwhandler;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.listener.MessageUpdateEvent;
import com.dornerel.mcommerce.android.net.NetworkConnection;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;
import com.dornerel.mcommerce.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for one-shot network requests. A subclass supplies the URL and a success hook. The request
 * runs on the shared network thread, and the outcome is delivered once to the delegate through a
 * Handler.
 */
public abstract class NWHandlerBase {

    /**
     * Uses the runtime subclass name, so log lines show the concrete handler.
     */
    private final String TAG = this.getClass().getSimpleName();

    // This is the delegate that will receive callbacks after the network call completes (success, failure)
    private ExternalNWDelegate nwDelegate;

    // Parameters allowing the optional disabling of parts of a service call.  Quite a few events require
    // that the caller include auth values or a ZIP code.  this makes it possible to
    // disable all that as-needed.
    private boolean useAuthentication = true;
    private boolean useZipForGuest = true;
    private boolean expectsAckResponse = true;

    // Generic parameter value to specify how the connection should be set up
    private HttpMethods httpMethod = HttpMethods.GET;

    // A list of headers that are the same for every service call.  These are static but instantiated at runtime
    private static List<Pair<String, String>> stockHeaders = new ArrayList<>();

    // Handler for delegate callbacks and the single network thread for the app.
    private static Thread nwThread;
    Handler handler;
    private boolean customLooper = false;

    private  int numRetries = 0;

    /**
     * Packed this way because typo errors are caught by the compiler
     */
    protected enum LogEvent {

        URL(0,"URL"),
        NO_DELEGATE(1,"No delegate found"),
        SEND_RESULT(2,"Sending result to delegate"),
        PROCESS_RESPONSE(3,"Process Response"),
        HANGUP(5,"IllegalState - fragment not listening"),
        ERROR(6,"NetworkError");

        private int num;
        private String descr;

        LogEvent(int num, String descr) {
            this.num = num;
            this.descr = descr;
        }

        void logEvent(String classname) {
            LogAdapter.verbose(classname, descr, true);
        }

        void logEvent(String classname, String msg) {
            LogAdapter.verbose(classname, descr + ": " + msg, true);
        }

        void logEvent(String classname, NetworkError err) {
            if (err == null) {
                logEvent(classname, "(Network error was missing)");
            } else {
                LogAdapter.verbose(classname, descr + " " + err.toString(), true);
            }
        }
    }


    static {
        // Create / cache the header values that don't vary between different API calls
        stockHeaders.add(new Pair<>(HDR.BANNER.toString(), "safeway"));
        stockHeaders.add(new Pair<>(HDR.X_SWY_BANNER.toString(), "safeway"));
        stockHeaders.add(new Pair<>(HDR.APPVERSION.toString(), "7.5.0"));
        stockHeaders.add(new Pair<>(HDR.PLATFORM.toString(), "android"));
        stockHeaders.add(new Pair<>(HDR.APIKEY.toString(), "YOUR_SWY_API_KEY"));

        // The client id and secret headers are added only when both values are non-empty. They are
        // read once, when the class loads.
        if (!TextUtils.isEmpty(Settings.getServerEnv().getClientId()) &&
                !TextUtils.isEmpty(Settings.getServerEnv().getClientSecret())) {
            stockHeaders.add(new Pair<>(HDR.DP_CLIENT_ID.toString(), Settings.getServerEnv().getClientId()));
            stockHeaders.add(new Pair<>(HDR.DP_CLIENT_SECRET.toString(), Settings.getServerEnv().getClientSecret()));
        }

        // Start the single thread that runs the queued network calls.
        ExternalNwHandlerTaskThread taskrunner = new ExternalNwHandlerTaskThread();
        nwThread = new Thread(null, taskrunner, "NWHandlerTask");
        nwThread.start();

    }


    /**
     * Package-level constructor, used by the handler subclasses
     * (these are what the caller passes the ExternalNWDelegate object into).
     *
     * @param delegate Object that implements the ExternalNWDelegate interface
     */
    NWHandlerBase(final ExternalNWDelegate delegate) {

        if (delegate == null) {
            throw new IllegalArgumentException("A non-null ExternalNWDelegate object is required.");
        }
        nwDelegate = delegate;

        // Handler() needs a looper on the constructing thread. Threads without one fall back to
        // the main looper.
        if (Looper.myLooper() == null) {
            initLooper();

        } else {
            handler = new Handler();
        }
    }

    private void initLooper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Subclass-provided: the URL for the current operation
     *
     * @return A valid URL, without ZIP code or other query parameters
     */
    protected abstract String getUrl();

    /**
     * Starting point for an async network connection, then a response event.
     * Queues this handler for the network thread, or reports an error if no network is available.
     */
    public void startNwConnection() {
        // With no network the request is never queued, and the error is delivered through the
        // handler like any other.
        if (Utils.showNetworkNotAvailableError()) {
            sendErrorToDelegate(new NetworkError(Settings.GetSingltone().getUiContext().getString(R.string.network_problem_title), Utils
                    .formatNoInternetMessages(Settings.GetSingltone().getUiContext().getString(R.string.no_internet_connection), Settings.GetSingltone().getUiContext()).toString(), null));
            return;
        }
        // The retry counter is reset here, so every start gets its own 3 token-renewal retries.
        numRetries = 0;
        ExternalNwHandlerTaskScheduler.getInstance().addTask(this);
    }


    /**
     * Runs on NWTask thread. Implementation responsible for making a synchronous network call,
     * checking for application-level errors, then forwarding the result on to the nwDelegate object.
     */
    void executeNetworkCall() {
        try {
            String url = getFinalUrl();
            NetworkError networkError = checkAuthError();
            if (networkError != null) {
                Log.e(TAG, "Calling error delegate due to auth error");
                sendErrorToDelegate(networkError);
                return;
            }
            List<Pair<String, String>> headers = getHeaders();
            performPreConnLogging(url, headers);
            NetworkResult res = performServiceCall(url, headers);

            // If there's an HTTP error, then we stop processing immediately! Create an error
            // object and send it to the delegate.
            if (res == null || res.failed(getHandlerErrorLabelName())) {
                // Calling UCA
                 if(isUCAApi(url)){
                     composeUCAError(res);
                 } else sendErrorToDelegate((res == null) ? new NetworkError("responsestringempty",
                            HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()) : res.getError());

                return;
            } else if (getHttpMethod() != HttpMethods.FORMPOST && getHttpMethod() != HttpMethods.GET_GIF &&
                    res.getResultContentType() != null && (res.getResultContentType().contains("json") || res.getResultContentType().contains("octet-stream"))) {
                logData(res);
                NetworkError err = checkForAcknowledgement(res);
                if (err != null) {
                    // Manage expired tokens!
                    if ((("8".equals(err.getErrorCode())) || err.getHttpStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) && numRetries < 3) {
                        UserSession.getInstance().clearToken();
                        HandleRenewToken.getInstance().renewToken();
                        numRetries++;
                        executeNetworkCall();
                    } else {
                        sendErrorToDelegate(err);
                    }
                } else {
                    sendDataToDelegate(res);
                }
                return;
            }

            // Reached only when the content type was neither JSON nor octet-stream, or the method
            // is FORMPOST or GET_GIF. A FORMPOST passes through. A GET_GIF passes only with a gif
            // content type. Everything else is reported as error 1002.
            if (getHttpMethod() != HttpMethods.FORMPOST && (getHttpMethod() != HttpMethods.GET_GIF || res.getResultContentType() == null || !res.getResultContentType().contains("gif"))) {
                sendErrorToDelegate(new NetworkError("1002", HandlerBaseClass.getErrorString("1002"), getHandlerErrorLabelName()));
                return;
            }

            // Form posts and GIF responses are not JSON, so they are passed on without an ack check.
            logData(res);
            sendDataToDelegate(res);
        } finally {
            if (customLooper && handler != null) {
                handler.getLooper().quitSafely();
            }
        }
    }

    private boolean isUCAApi(String url){
        if(url!=null && url.contains("/api/uca")){
            return true;
        }else {
            return false;
        }
    }

    private void composeUCAError(NetworkResult res){
        try{
            String errorMsg="";
            // A null result fails inside the try and falls through to the catch, which reports
            // "responsestringempty".
            JSONObject jsonInputObj = new JSONObject(res.getOutputContent());
            JSONArray subErrors =jsonInputObj.optJSONArray("subErrors");
            String errorCode =jsonInputObj.optString("errorCode");
            if(TextUtils.isEmpty(errorCode)){
                errorCode = jsonInputObj.optString("status");
            }
            // Messages come from "subErrors" when that array is non-empty, otherwise from
            // "errors". Each message ends with "\n". The code comes from "errorCode", then
            // "status", and defaults to "Registration Error".
            if(subErrors != null && subErrors.length()>0){
                for(int i =0;i<subErrors.length();i++){
                    errorMsg+= subErrors.optJSONObject(i).optString("message")+"\n";
                }
            }else {
                JSONArray errors = jsonInputObj.optJSONArray("errors");
                if(errors != null && errors.length()>0){
                    for(int j =0;j<errors.length();j++){
                        errorMsg+= errors.optJSONObject(j).optString("message")+"\n";
                    }
                }
            }
            // When no message was found, the result's own error is reported instead.
            if(errorMsg.isEmpty()){
                sendErrorToDelegate((res == null) ? new NetworkError("responsestringempty",
                        HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()) : res.getError());
            }else {
                if(TextUtils.isEmpty(errorCode)){
                    errorCode = "Registration Error";
                }
                sendErrorToDelegate(new NetworkError(errorCode, errorMsg, getHandlerErrorLabelName()));
            }
        }catch (Exception e){
            sendErrorToDelegate((res == null) ? new NetworkError("responsestringempty",
                    HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()) : res.getError());
        }
    }
    /*
            If authentication is needed for this API, then check if the result of the automatic authentication attempt
            resulted in an error.
         */
    private NetworkError checkAuthError() {
        // For logged-in users with authentication enabled, the token is renewed before every call.
        // A renewal error ends the call here and no request is made.
        LoginPreferences prefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        if (isAuthenticationEnabled() && prefs.getIsLoggedIn()) {
            TokenResponse authResponse = HandleRenewToken.getInstance().renewToken();
            if ((authResponse != null) && (authResponse.getError() != null)) {
                return authResponse.getError();
            }
        }
        return null;
    }

    /**
     * Logs the request before the connection is made.
     *
     * @param url     Request URL
     * @param headers A list of header names and values that will be used for the connection
     */
    private void performPreConnLogging(String url, List<Pair<String, String>> headers) {
        LogEvent.URL.logEvent(TAG, url);
    }

    private boolean isAuthenticationEnabled() {
        return useAuthentication;
    }

    void setAuthenticationEnabled(boolean enabled) {
        this.useAuthentication = enabled;
    }

    private boolean isExpectingAck() {
        return expectsAckResponse;
    }

    void setExpectingAck(boolean expected) {
        this.expectsAckResponse = expected;
    }


    private boolean isUsingZipForGuest() {
        return useZipForGuest;
    }

    void setUsingZipForGuest(boolean guestZipEnabled) {
        this.useZipForGuest = guestZipEnabled;
    }

    protected HttpMethods getHttpMethod() {
        return httpMethod;
    }

    void setHttpMethod(HttpMethods method) {
        this.httpMethod = method;
    }


    /**
     * @return Name=value pairs containing required query parameters to be added to the URL
     */
    List<Pair<String, String>> getQueryParameters() {
        // An empty list leaves the URL without a '?'.
        return new ArrayList<>();
    }


    /**
     * Optional to override. Construct a list of header values and attach them to the request,
     * including the auth token headers when the user is logged in.
     * <p>
     * Overridable helper method to add extra headers or modify existing ones
     *
     * @return Add'l headers
     */
    List<Pair<String, String>> getHeaders() {

        // A new list each time, so per-request additions never touch the shared stockHeaders.
        List<Pair<String, String>> hdrs = new ArrayList<>();
        // Erum APIs skip SWY_TIMESTAMP here, and skip the SSO, consumer and extra API-key headers
        // below. The token's own header is sent in both cases.
        if (isErumEnableApi()) {
            hdrs.addAll(stockHeaders);
        } else {
            hdrs.addAll(stockHeaders);
            hdrs.add(new Pair<String, String>("SWY_TIMESTAMP", "" + Calendar.getInstance().getTimeInMillis()));
        }
        // If it's a form post obviously we don't actually send a JSON body (just the params)
        if (getHttpMethod() == HttpMethods.FORMPOST) {
            hdrs.add(new Pair<>("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"));
        } else {
            hdrs.add(new Pair<>("Content-Type", "application/json"));
            hdrs.add(new Pair<>("Accept", "application/json"));
        }

        LoginPreferences prefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        // Authentication is needed for this command -
        if (this.isAuthenticationEnabled() && prefs.getIsLoggedIn()) {
            // This renews the token again through getAuthToken, after checkAuthError already did.
            TokenResponse authResponse = getAuthToken();
            if (authResponse != null && authResponse.getAuthToken() != null) {
                SfwyAuthToken sfwyAuthToken = authResponse.getAuthToken();
                if (!isErumEnableApi()) {
                    if (sfwyAuthToken instanceof IaawToken) {
                        hdrs.add(new Pair<>("SWY_SSO_TOKEN", sfwyAuthToken.getHeaderValue()));
                    }
                    hdrs.add(new Pair<>("X-swyConsumerDirectoryPro", sfwyAuthToken.getRawValue()));
                    hdrs.add(new Pair<>("X-SWY_API_KEY", "YOUR_X_SWY_API_KEY"));
                }
                hdrs.add(new Pair<>(sfwyAuthToken.getHeaderName(), sfwyAuthToken.getHeaderValue()));
            }
        }

        return hdrs;
    }

    /*
        Helper method to perform instantaneous token renewal if the user is already authenticated .
    */
    TokenResponse getAuthToken() {
        // Returns null for guests, so no token headers are added.
        LoginPreferences prefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        if (prefs.getIsLoggedIn()) {
            return HandleRenewToken.getInstance().renewToken();
        }
        return null;
    }


    /**
     * A utility function to format POST data for submitting form data to a web server
     * (URL encoding and concatenating with & character)
     *
     * @param args An optional set of values (name-value pairs) to encode in the data
     * @return A fully-formed (escaped, joined with &) string for submitting a form
     */
    String postDataForFormFields(List<Pair<String, String>> args) {
        String postData = "";
        // Null or empty input yields "". A pair that fails to encode is left out.
        if (args != null) {
            Iterator<Pair<String, String>> iter = args.iterator();
            while (iter.hasNext()) {
                Pair<String, String> val = iter.next();
                String key = val.first;
                String value = val.second;
                try {
                    // Keys are sent as given; only values are URL-encoded, with a space becoming
                    // '+'. Example: [(a,"1 2"),(b,"x")] gives "&a=1+2&b=x", and the substring
                    // below makes it "a=1+2&b=x".
                    postData += "&" + key + "=" + URLEncoder.encode(value, Charset.defaultCharset().name());
                } catch (UnsupportedEncodingException e) {
                    // This should NEVER happen since we're not allowing arbitrary charset
                    Log.e(TAG, "Incorrect encoding", e);
                }
            }
            if (!postData.isEmpty()) {
                postData = postData.substring(1);
            }
        }

        return postData;
    }


    /*
        Send the error received by the app to the delegate object that will be processing the response .
    */

    private void sendErrorToDelegate(final NetworkError networkError) {
        if (networkError.getCause() != null) {
            ADInstrumentation.reportError(networkError.getCause());
        }
        // Always log the error to adb for easier debugging
        LogEvent.ERROR.logEvent(TAG, networkError);

        // Token error codes get their message replaced from the error-string table when one
        // exists. They are also posted as a sticky MessageUpdateEvent, so a subscriber that
        // registers later still receives the last one.
        if (isTokenError(networkError.getErrorCode())) {
            //Get proper error message
            String message = HandlerBaseClass.getErrorString(networkError.getErrorCode());
            if (!TextUtils.isEmpty(message)) {
                networkError.setErrorString(message);
            }
            EventBus.getDefault().postSticky(new MessageUpdateEvent(networkError.getErrorCode(), networkError.getErrorString()));
        }
        Handler handler = getHandler();
        // Delegate callbacks always run on the handler's looper thread, never on the network
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorReceivedInternally(networkError)) {
                    if (nwDelegate == null) {
                        LogEvent.NO_DELEGATE.logEvent(TAG);
                        return;
                    }
                    try {
                        if (networkError != null) {
                            nwDelegate.onError(networkError);
                        } else {
                            nwDelegate.onError(new NetworkError("1001", HandlerBaseClass.getErrorString("1001"), getHandlerErrorLabelName()));
                        }
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "Error callback to delegate failed with IllegalStateException: " + e);
                    } catch (Throwable t) {
                        Log.e(TAG, "Error callback to delegate failed with Exception ", t);
                    }
                }// Apparently we completed our one-shot request; our usefulness is over
                // The delegate is dropped even when onErrorReceivedInternally returns false, so
                // later deliveries from this handler only log NO_DELEGATE.
                nwDelegate = null;
            }
        });


    }


    /*
        Subclass hook that processes a successful response.
        Control is passed onto the view layer to further process the response .

     */
    protected abstract void onDataReceivedInternally(NetworkResult res) throws JSONException;


    /**
     * Optional head for subclasses to override
     * This method will be called immediately before sending an error back to the delegate.
     * If you need to perform some processing before the error is processed,
     * then override this method.
     * If you wish to override the error completely (or even do nothing) and specify a different error
     * to be sent (by sending it to the delegate later), then return (boolean) false
     * This will prevent the error from being sent.  If you return true, then the given error
     * will be sent to the delegate (potentially modified by the override method)
     *
     * @param err error that needs to be processed
     * @return true to allow the error to be sent to the delegate, false otherwise (if the error
     * should be prevented).
     */
    boolean onErrorReceivedInternally(NetworkError err) {
        // Override when desired. Return false to disable the error callback, true to enable it
        return true;
    }

    /**
     * toString returns the wire header name that is used as the header key.
     */
    private enum HDR {
        X_SWY_BANNER("X-SWY_BANNER"),
        BANNER("banner"),
        APPVERSION("appversion"),
        PLATFORM("platform"),
        APIKEY("SWY_API_KEY"), DP_CLIENT_ID("X-IBM-Client-Id"), DP_CLIENT_SECRET("X-IBM-Client-Secret");

        private final String headerName;

        HDR(String headerName) {
            this.headerName = headerName;
        }

        @Override
        public String toString() {
            return headerName;
        }

    }

    public enum HttpMethods {
        GET,
        GET_GIF,
        POST,
        FORMPOST,
        DELETE,
        PUT,
        UCAPOST,
        PATCH
    }

    public boolean isHighPriority(){
        return true;
    }

    /**
     * Erum APIs also set the connection's micro-service flag and never get the guest ZIP.
     */
    public boolean isErumEnableApi(){return false;}

    private void logData(NetworkResult networkResult) {
    }


    /**
     * Sent as the body for POST, FORMPOST, PUT, PATCH and DELETE unless a subclass overrides it.
     */
    String getRequestData() throws JSONException {
        return "[]";
    }

    private void sendDataToDelegate(final NetworkResult res) {
        LogEvent.PROCESS_RESPONSE.logEvent(TAG);
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException from the subclass hook becomes error 1002 and goes through
                    // the error path. That path also clears the delegate. The delegate is cleared
                    // here only when the hook succeeds.
                    onDataReceivedInternally(res);
                    // Apparently we completed our one-shot request; our usefulness is over
                    nwDelegate = null;
                } catch (JSONException jsonException) {
                    NetworkError networkError = new NetworkError("1002", HandlerBaseClass.getErrorString("1002"),
                            getHandlerErrorLabelName());
                    networkError.setCause(jsonException);
                    sendErrorToDelegate(networkError);
                } catch (IllegalStateException e) {
                    Log.w(TAG, "Callback to delegate failed with IllegalStateException: " + e);
                } catch (Throwable e) {
                    Log.e(TAG, "Callback to delegate failed with Exception ", e);
                }
            }
        });
    }

    //handle thread life cycle.
    Handler getHandler() {
        // The looper thread has died, so the handler is rebound to the main looper rather than
        // posting to a dead queue.
        if (handler.getLooper() != null && handler.getLooper().getThread() != null && !handler.getLooper().getThread().isAlive()) {
            Log.w(TAG, "WARNING: Thread is no longer alive");
            initLooper(); // auto-revive
        }
        return handler;
    }

    /**
     * A special method to handle the ACK (acknowledgement) response. Examine the JSON-encoded data
     * for an ack flag; a set flag marks an error response, described by its "errors" array.
     *
     * @param res JSON response that may contain an ack
     * @return The error described by the response, or null if the ack flag is not set
     */
    private NetworkError checkForAcknowledgement(NetworkResult res) {
        try {
            // The check runs only when an ack is expected and there is a body. Otherwise the
            // response counts as success.
            if (isExpectingAck() && res != null && res.getOutputContent() != null) {
                JSONObject outputJson = new JSONObject(res.getOutputContent());
                if (parseAck(outputJson)) {
                    String errorCode = "";
                    String messege = "";

                    JSONArray errors = outputJson.optJSONArray("errors");
                    if (errors != null) {
                        int len = errors.length();
                        // Takes the first entry with a non-empty message, using its own message or
                        // the one looked up by its code. If none has a message, the last entry's
                        // code is used. An empty array gives an error with an empty code and
                        // message.
                        for (int i = 0; i < len; i++) {
                            JSONObject errorObj = errors.getJSONObject(i);
                            errorCode = errorObj.optString("code");
                            messege = errorObj.optString("message");
                            if (TextUtils.isEmpty(messege)) {
                                messege = HandlerBaseClass.getErrorString(errorCode);
                            }
                            if (!TextUtils.isEmpty(messege)) {
                                break;
                            }
                        }
                        return new NetworkError(errorCode, messege, getHandlerErrorLabelName());
                    }
                    // The ack flag is set but there is no "errors" array.
                    return new NetworkError("1001", HandlerBaseClass.getErrorString("1001"), getHandlerErrorLabelName());
                }


            }
        } catch (JSONException e) {
            Log.e(TAG, "Exception during checkForAck()", e);
            NetworkError err = new NetworkError("1002", HandlerBaseClass.getErrorString(
                    "1002"), getHandlerErrorLabelName());
            err.setCause(e);
            return err;
        }
        return null;
    }

    private boolean parseAck(JSONObject outputJson) {
        // optInt returns -1 for a missing or boolean "ack", so those cases fall back to
        // optBoolean. Example: {"ack":"1"} and {"ack":true} mean an error; {"ack":0},
        // {"ack":false} and no "ack" do not.
        int retAck = outputJson.optInt("ack", -1);
        if (retAck == -1) {
            return outputJson.optBoolean("ack");
        } else {
            return (retAck != 0);
        }
    }

    /**
     * Helper method to perform the call based on the HTTP method of the subclass.
     * For default operation, it performs a GET on the given URL, but can handle POST if the
     * HTTP verb is set properly (and the data is in JSON or other text format)
     * May also send in a form for a POST operation
     *
     * @param url     Fully constructed URL (with query params) for the call
     * @param headers A list of HTTP headers for the command
     * @return Response from service
     */
    private NetworkResult performServiceCall(String url, List<Pair<String, String>> headers) {
        NetworkConnection conn = new NetworkConnection();
        conn.setIsMicroService(isErumEnableApi());
        NetworkResult res = null;
        try {
            // UCAPOST has no case here, so res stays null and the caller treats it as an empty
            // response.
            switch (getHttpMethod()) {
                case GET:
                    res = conn.executeGet(url, headers, getHandlerErrorLabelName());
                    break;
                case GET_GIF:
                    res = conn.executeGet(url, headers, getHandlerErrorLabelName());
                    // returns image data
                    res.setExpectingJsonResponse(false);
                    break;
                case POST:
                    res = conn.executePost(url, getRequestData(), headers, getHandlerErrorLabelName());
                    break;
                case FORMPOST:
                    res = conn.executePost(url, getRequestData(), headers, getHandlerErrorLabelName());
                    // Form posts don't return JSON
                    res.setExpectingJsonResponse(false);
                    break;
                case PUT:
                    res = conn.executePut(url, getRequestData(), headers, getHandlerErrorLabelName());
                    break;
                case PATCH:
                    res = conn.executePatch(url, getRequestData(), headers, getHandlerErrorLabelName());
                    break;
                case DELETE:
                    res = conn.executeDelete(url, getRequestData(), headers, getHandlerErrorLabelName());
                    break;
                default:
                    break;
            }
        }catch (JSONException jsonException) {
            NetworkError networkError = new NetworkError("1002", HandlerBaseClass.getErrorString("1002"),
                    getHandlerErrorLabelName());
            networkError.setCause(jsonException);
            if (res != null) {
                res.setError(networkError);
            } else {
                Log.e(TAG, "Request data could not be built", jsonException);
            }
        }
        return res;
    }


    /**
     * Builds a proper URL for the web service, including any parameters needed for the operation
     *
     * @return Fully constructed URL to call
     */
    private String getFinalUrl() {
        String url = getUrl();
        if (url == null) {
            throw new IllegalArgumentException("A URL must be provided to call an API endpoint");
        }
        String encodedValue;
        boolean needAppend = false;
        // A '?' is added only if the URL has none. When the URL already has a query that does not
        // end in '?' or '&', the first parameter is prefixed with '&'. Example: "h/p?x=1" with
        // (a,"b c") gives "h/p?x=1&a=b+c", and "h/p" gives "h/p?a=b+c".
        if (!getQueryParameters().isEmpty()) {
            if (!url.contains("?")) {
                url += "?";
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                needAppend = true;
            }
        }

        String conCatChar = needAppend ? "&" : "";

        // getQueryParameters is called twice, so an override must return the same pairs on each
        // call.
        Iterator<Pair<String, String>> iter = getQueryParameters().iterator();
        while (iter.hasNext()) {
            Pair<String, String> onePair = iter.next();
            try {
                // HandlePixel values use Uri.encode, which writes a space as %20. Every other
                // handler uses URLEncoder, which writes '+'.
                if (this instanceof HandlePixel) {
                    encodedValue = Uri.encode(onePair.second);
                } else {
                    encodedValue = URLEncoder.encode(onePair.second, Charset.defaultCharset().name());
                }
                url = url + conCatChar + onePair.first + "=" + encodedValue;
            } catch (Exception e) {
                // Parameters that cannot be encoded are left out
            }
            conCatChar = "&";

        }
        // For guest users, add a ZIP code so they always have a store to default to
        if (isAuthenticationEnabled() && !isErumEnableApi() && !new LoginPreferences(Settings.GetSingltone().getAppContext()).getIsLoggedIn()) {
            if (isUsingZipForGuest()) {
                String zip = new UserPreferences(Settings.GetSingltone().getAppContext()).getTemporaryZip();
                if (zip != null) {
                    if (url.contains("?")) {
                        url += ("&zipCode=" + zip);
                    } else {
                        url += ("?zipCode=" + zip);
                    }
                }
            }
        }
        return url;

    }



    public String getHandlerErrorLabelName() {
        String labelName = getClass().getSimpleName();
        // Every "Handle" in the simple class name is removed, e.g. "HandleRenewToken" gives
        // "RenewToken".
        labelName = labelName.replace("Handle", "");
        return labelName;
    }

    /*
       Check the errorCode to verify whether it is a token related error amongst the possible token error list
    */
    public static boolean isTokenError(String errorCode) {
        // Exact, case-sensitive match; a null code returns false.
        List<String> errors = Arrays.asList(new String[]{
                "RENEWTOKEN_ERROR_CODE",
                "OSEC00002",
                "OSEC00001",
                "8",
                "PASSWORD_EXPIRED", "RSS01060E"});
        if (errors.contains(errorCode))
            return true;
        else
            return false;
    }
}
