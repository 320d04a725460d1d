package com.dornerel.mcommerce.android.listener;

/**
 * Sticky event posted when a network call fails with a token error, carrying the error's code and
 * message.
 */
public class MessageUpdateEvent {
    private String errorCode;
    private String message;

    public MessageUpdateEvent(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
