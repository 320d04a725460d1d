package com.dornerel.mcommerce.android.repository;

/**
 * Carries the outcome of a repository call to its observers: the data, whether the call
 * succeeded, and on failure the message and error code to show.
 *
 * @param <T> type of the data carried
 */
public class DataWrapper<T> {

    /**
     * Outcome of the call.
     */
    public enum STATUS {
        SUCCESS,
        FAILED
    }

    private T data;
    private STATUS status;
    private String message;
    private String errorCode;

    /**
     * A result without message or error code.
     */
    public DataWrapper(T data, STATUS status) {
        this(data, status, null, null);
    }

    /**
     * A result with a message to show and no error code.
     */
    public DataWrapper(T data, STATUS status, String message) {
        this(data, status, message, null);
    }

    public DataWrapper(T data, STATUS status, String message, String errorCode) {
        this.data = data;
        this.status = status;
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * The data, null when the call failed or returned nothing.
     */
    public T getData() {
        return data;
    }

    public STATUS getStatus() {
        return status;
    }

    /**
     * The message to show on failure.
     */
    public String getMessage() {
        return message;
    }

    /**
     * The error code of a failure, e.g. the network error's code.
     */
    public String getErrorCode() {
        return errorCode;
    }
}
