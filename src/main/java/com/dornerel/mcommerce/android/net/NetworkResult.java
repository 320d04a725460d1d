package com.dornerel.mcommerce.android.net;

import com.dornerel.mcommerce.android.nwhandler.HandlerBaseClass;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.List;
import java.util.Map;

/**
 * The answer to one HTTP request: status, body, content type and response headers, or the error
 * when no answer could be had.
 */
public class NetworkResult {

    private int httpStatusCode;
    private String outputContent;
    private String resultContentType;
    private Map<String, List<String>> responseHeaders;
    private NetworkError error;
    private boolean expectingJsonResponse = true;

    /**
     * Tells whether the request failed: no answer at all, or an HTTP status outside 2xx. In the
     * second case an error carrying the status is made here.
     *
     * @param errorSourceLabel label of the handler that made the request, put into the error
     * @return true when the request failed; {@link #getError()} then describes it
     */
    public boolean failed(String errorSourceLabel) {
        if (error != null) {
            return true;
        }
        if (httpStatusCode < 200 || httpStatusCode >= 300) {
            error = new NetworkError(String.valueOf(httpStatusCode),
                    HandlerBaseClass.getErrorString(HandlerBaseClass.ERROR_SERVICE_PROBLEM), errorSourceLabel);
            error.setHttpStatus(httpStatusCode);
            return true;
        }
        return false;
    }

    /**
     * @return HTTP status of the response, 0 when there was no response
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * @return body of the response (the error body for an error status), null when there was none
     */
    public String getOutputContent() {
        return outputContent;
    }

    void setOutputContent(String outputContent) {
        this.outputContent = outputContent;
    }

    /**
     * @return the response's Content-Type, e.g. "application/json;charset=UTF-8", or null
     */
    public String getResultContentType() {
        return resultContentType;
    }

    void setResultContentType(String resultContentType) {
        this.resultContentType = resultContentType;
    }

    /**
     * @return the response headers by name (Set-Cookie among them); empty when there was no response
     */
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * @return the error of a failed request, null otherwise
     */
    public NetworkError getError() {
        return error;
    }

    /**
     * @param error the error that makes this request count as failed
     */
    public void setError(NetworkError error) {
        this.error = error;
    }

    /**
     * @param expectingJsonResponse false for requests answered with a form page or an image
     */
    public void setExpectingJsonResponse(boolean expectingJsonResponse) {
        this.expectingJsonResponse = expectingJsonResponse;
    }
}
