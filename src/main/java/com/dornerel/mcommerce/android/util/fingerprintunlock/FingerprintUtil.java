/*
 * Decides whether fingerprint unlock can be offered. The result is true only on API 23 or later,
 * when the device has a secure lock screen and at least one enrolled fingerprint.
 */
package com.dornerel.mcommerce.android.util.fingerprintunlock;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintUtil {

    /**
     * Takes the given context and checks if finger lock is enrolled
     *
     * @return Returns true if finger lock is available.
     */
    public static boolean isFingerLockEnroled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
                // Both conditions must hold; a device with fingerprints but no secure keyguard
                // gets false. If either service is null, this line throws and the catch below
                // returns false.
                if (keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints())
                    return true;
                else {
                    return false;
                }
            } catch (Exception e) {
                // Any failure is printed and treated as not enrolled instead of being passed to
                // the caller.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }


}
