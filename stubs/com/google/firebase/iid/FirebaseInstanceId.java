// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, whose getToken() the served
// Firebase versions no longer have. Only the members the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Plain stand-in for the app's Firebase instance ID: the push service issues the app one token, on
 * first request, and gives the same token afterwards.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    /**
     * @return the instance ID of the app
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * @return the instance ID token
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
