package com.dornerel.mcommerce.android.nwhandler;

/**
 * Describes a failed network call: an error code and a message, the label of the handler that
 * made the call, the HTTP status when the server answered with an error status, and the
 * exception behind it when there was one.
 */
public class NetworkError {

    private String errorCode;
    private String errorString;
    private String errorSourceLabel;
    /**
     * 0 when the error did not come from an HTTP error status.
     */
    private int httpStatus;
    private Throwable cause;

    /**
     * @param errorCode        code of the error, e.g. "1001" or the code the server sent
     * @param errorString      message that can be shown to the user
     * @param errorSourceLabel label of the handler that failed, e.g. "RenewToken"; may be null
     */
    public NetworkError(String errorCode, String errorString, String errorSourceLabel) {
        this.errorCode = errorCode;
        this.errorString = errorString;
        this.errorSourceLabel = errorSourceLabel;
    }

    /**
     * @return code of the error
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @return message of the error
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * @param errorString the message that replaces the current one
     */
    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    /**
     * @return label of the handler that failed
     */
    public String getErrorSourceLabel() {
        return errorSourceLabel;
    }

    /**
     * @return HTTP status of the failed response, 0 when there was none
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * @param httpStatus HTTP status of the failed response
     */
    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    /**
     * @return the exception behind the error, or null
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * @param cause the exception behind the error
     */
    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "NetworkError{code=" + errorCode + ", message=" + errorString + ", source=" + errorSourceLabel
                + ", httpStatus=" + httpStatus + (cause == null ? "" : ", cause=" + cause) + "}";
    }
}
