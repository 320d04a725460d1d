/*
 * Drives the app's manifest-declared components under Robolectric and checks what they pass to the
 * analytics and push libraries. A broadcast of the install referrer must land in Adobe's cache,
 * and a start of the instance-id event service, resolved through the package manager, must hand
 * the push token to Localytics.
 */
package com.dornerel.mcommerce.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.localytics.android.Localytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The components Android starts through the manifest: the install referral receiver hands the
 * referrer to Adobe, and the instance-id service hands the push token to Localytics.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestComponentsTest {

    @Test
    public void installReferralReachesAdobe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer is percent-encoded; the assertions expect its source and campaign values in
        // Adobe's cached referrer data.
        Intent referral = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dnorthfield%26utm_medium%3Dbanner%26utm_campaign%3Dspring");
        app.sendBroadcast(referral);
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences adobe = app.getSharedPreferences("APP_MEASUREMENT_CACHE", 0);
        // The key is awaited first, since a missing key gives null and JSONObject would fail on
        // it.
        StoreServerRule.await(() -> adobe.contains("ADMS_Referrer_ContextData_Json_String"));
        JSONObject stored = new JSONObject(adobe.getString("ADMS_Referrer_ContextData_Json_String", null))
                .getJSONObject("googleReferrerData");
        assertEquals("northfield", stored.getString("a.referrer.campaign.source"));
        assertEquals("spring", stored.getString("a.referrer.campaign.name"));
    }

    @Test
    public void tokenRefreshHandsTheTokenToLocalytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()));
        // Robolectric only records the started service, so the intent is resolved to its manifest
        // class and the service is run through create, start and destroy by hand.
        Intent started = shadowOf(app).getNextStartedService();
        ResolveInfo resolved = app.getPackageManager().resolveService(started, 0);
        Class<? extends Service> service = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(service, started).create().startCommand(0, 1).destroy();

        String token = FirebaseInstanceId.getInstance().getToken();
        // Checked first, so the equality below cannot pass with both values null.
        assertNotNull(token);
        assertEquals(token, Localytics.getPushRegistrationId());
    }
}
