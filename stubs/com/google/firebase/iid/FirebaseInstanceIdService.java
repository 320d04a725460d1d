// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, which the served
// Firebase versions no longer have. Only the members the app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the service Firebase told when the app's instance ID token changes: Firebase
 * starts it with the instance-id event, which calls onTokenRefresh().
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the instance ID token is generated or updated.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
