// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, whose getToken() the served
// Firebase versions no longer have. Only the members the app calls.
package com.google.firebase.iid;

/**
 * Plain stand-in for the app's Firebase instance ID: there is no Firebase here, so no token exists
 * and getToken() returns null, as Firebase does before a token is issued.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * @return the instance ID of the app
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * @return the instance ID token, or null while none exists
     */
    public String getToken() {
        return null;
    }
}
