// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, which the served
// Firebase versions no longer have. Only the members the app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the service Firebase told when the app's instance ID token changes.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the instance ID token is generated or updated.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
