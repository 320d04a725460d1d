package com.dornerel.mcommerce.android.pushmessages;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.localytics.android.Localytics;

public class EcommFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "EcommFirebaseInstanceID";

    /**
     * Called when the InstanceID token is generated or updated; passes the new token
     * on as the push registration ID.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("EcFCMInstanceIDService", "Refreshed token: " + refreshedToken);

        // A failure while registering the push ID must not affect the application
        try {
            // getToken() may return null before a token exists; the value is passed on as-is.
            Localytics.setPushRegistrationId(refreshedToken);
        } catch (Throwable t) {
            // Throwable, not Exception, so errors raised inside the library are also logged and
            // swallowed.
            Log.e(TAG, "Unable to set push registration ID due to error", t);
        }
    }
}
