package com.dornerel.mcommerce.android;

import android.app.Application;

import com.dornerel.mcommerce.android.util.Settings;
import com.facebook.FacebookSdk;

/**
 * The app's Application: sets up what every screen and network handler expects before any of them
 * runs: the Settings singleton with the application context, and the Facebook SDK.
 */
public class EcommApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.GetSingltone().setAppContext(this);
        FacebookSdk.sdkInitialize(this);
    }
}
