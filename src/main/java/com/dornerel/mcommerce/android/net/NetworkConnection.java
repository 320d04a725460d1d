package com.dornerel.mcommerce.android.net;

import android.content.Context;
import android.util.Pair;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes one synchronous HTTP request through HttpURLConnection and returns its answer as a
 * {@link NetworkResult}. Runs on the network threads only.
 */
public class NetworkConnection {

    private static final String TAG = "NetworkConnection";

    /**
     * The app's key, sent as the "source" of some requests.
     */
    public static final String SWY_MOBILE_API_KEY = "YOUR_SWY_MOBILE_API_KEY";

    private static final int TIMEOUT_MS = 30 * 1000;

    private boolean isMicroService = false;

    /**
     * @param isMicroService true when the request goes to a micro-service (ERUMS) API; shown in the log
     */
    public void setIsMicroService(boolean isMicroService) {
        this.isMicroService = isMicroService;
    }

    /**
     * @param url              full URL with its query
     * @param headers          request headers, Content-Type among them
     * @param errorSourceLabel label of the calling handler, put into a no-network error
     * @return the answer, or a failed result when the server could not be reached
     */
    public NetworkResult executeGet(String url, List<Pair<String, String>> headers, String errorSourceLabel) {
        return execute("GET", url, null, headers, errorSourceLabel);
    }

    /**
     * @param body the request body, sent in UTF-8
     * @see #executeGet(String, List, String)
     */
    public NetworkResult executePost(String url, String body, List<Pair<String, String>> headers, String errorSourceLabel) {
        return execute("POST", url, body, headers, errorSourceLabel);
    }

    /**
     * @see #executePost(String, String, List, String)
     */
    public NetworkResult executePut(String url, String body, List<Pair<String, String>> headers, String errorSourceLabel) {
        return execute("PUT", url, body, headers, errorSourceLabel);
    }

    /**
     * HttpURLConnection refuses the PATCH method, so the request goes as a POST carrying
     * "X-HTTP-Method-Override: PATCH".
     *
     * @see #executePost(String, String, List, String)
     */
    public NetworkResult executePatch(String url, String body, List<Pair<String, String>> headers, String errorSourceLabel) {
        List<Pair<String, String>> patchHeaders = new ArrayList<>(headers);
        patchHeaders.add(new Pair<>("X-HTTP-Method-Override", "PATCH"));
        return execute("POST", url, body, patchHeaders, errorSourceLabel);
    }

    /**
     * @see #executePost(String, String, List, String)
     */
    public NetworkResult executeDelete(String url, String body, List<Pair<String, String>> headers, String errorSourceLabel) {
        return execute("DELETE", url, body, headers, errorSourceLabel);
    }

    /**
     * Sends the request and reads the whole answer. The body of an error status is read as well.
     * An I/O failure (unreachable host, refused connection, timeout) gives a result whose error is
     * the same "no network" error the handlers report when the device is offline.
     */
    private NetworkResult execute(String method, String url, String body, List<Pair<String, String>> headers,
                                  String errorSourceLabel) {
        NetworkResult result = new NetworkResult();
        HttpURLConnection conn = null;
        try {
            // Characters a URL may not hold (quotes, braces, spaces...) are percent-encoded, as the
            // platform's HTTP client does.
            conn = (HttpURLConnection) new URL(encodeIllegalCharacters(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Pair<String, String> header : headers) {
                // A header given twice keeps its last value.
                conn.setRequestProperty(header.first, header.second);
            }
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }

            int status = conn.getResponseCode();
            result.setHttpStatusCode(status);
            result.setResultContentType(conn.getContentType());
            result.setResponseHeaders(conn.getHeaderFields());
            InputStream in = (status >= HttpURLConnection.HTTP_BAD_REQUEST) ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                result.setOutputContent(readAll(in));
            }
            LogAdapter.verbose(TAG, method + " " + url + (isMicroService ? " (micro service)" : "") + " -> " + status);
        } catch (IOException e) {
            LogAdapter.verbose(TAG, method + " " + url + " failed: " + e);
            result.setResponseHeaders(Collections.<String, List<String>>emptyMap());
            Context context = Settings.GetSingltone().getAppContext();
            NetworkError error = new NetworkError(context.getString(R.string.network_problem_title),
                    Utils.formatNoInternetMessages(context.getString(R.string.no_internet_connection), context).toString(),
                    errorSourceLabel);
            error.setCause(e);
            result.setError(error);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * @return the URL with each character a URL may not hold written as %XX; %XX escapes stay
     */
    private static String encodeIllegalCharacters(String url) {
        StringBuilder encoded = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (" \"{}|<>\\^`".indexOf(c) >= 0) {
                encoded.append('%').append(String.format("%02X", (int) c));
            } else {
                encoded.append(c);
            }
        }
        return encoded.toString();
    }
}
