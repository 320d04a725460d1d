package com.dornerel.mcommerce.android.nwhandler;

/**
 * Receives the outcome of a network handler. Every handler's own delegate interface extends this
 * one and adds its success callback; the error callback is shared.
 */
public interface ExternalNWDelegate {

    /**
     * The call failed. Runs on the handler's looper thread.
     *
     * @param error what went wrong
     */
    void onError(NetworkError error);
}
