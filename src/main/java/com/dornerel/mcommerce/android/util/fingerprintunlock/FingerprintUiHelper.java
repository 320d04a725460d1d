package com.dornerel.mcommerce.android.util.fingerprintunlock;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.LogAdapter;

/**
 * Listens to the fingerprint sensor for the re-authentication dialog: shows the sensor's state in
 * the dialog's icon and status text, and tells the callback when a finger is recognised or when
 * the sensor gives up.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private static final String TAG = "FingerprintUiHelper";

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    /**
     * True while a cancel asked for by stopListening is on its way, so the error the sensor
     * reports for it is not taken for a failure.
     */
    private boolean mSelfCancelled;

    /**
     * @param fingerprintManager the device's fingerprint manager
     * @param icon               the dialog's fingerprint icon
     * @param errorTextView      the dialog's status text
     * @param callback           told of success and of errors
     */
    public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView,
                               Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    /**
     * @return true when the device has a sensor and at least one enrolled finger
     */
    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager != null
                && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Starts listening to the sensor, where fingerprint sign-in is available.
     */
    public void startListening() {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate(null, mCancellationSignal, 0, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
        mErrorTextView.setText(R.string.fingerprint_hint);
    }

    /**
     * Stops listening to the sensor.
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (mSelfCancelled) {
            return;
        }
        LogAdapter.verbose(TAG, "Fingerprint error " + errMsgId + ": " + errString);
        showError(errString);
        mCallback.onError();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(mIcon.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mErrorTextView.setText(R.string.fingerprint_success);
        mCallback.onAuthenticated();
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
    }

    /**
     * Told of the outcome of the fingerprint check.
     */
    public interface Callback {

        /**
         * A finger was recognised.
         */
        void onAuthenticated();

        /**
         * The sensor gave up (too many tries, locked out, no longer available).
         */
        void onError();
    }
}
