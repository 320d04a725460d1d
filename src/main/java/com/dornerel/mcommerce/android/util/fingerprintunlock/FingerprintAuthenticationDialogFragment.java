/*
 * Shows a sign-in dialog that re-authenticates the user by fingerprint and falls back to a
 * password screen. onCreate reads where the request came from, onCreateView builds the buttons
 * and, from API 23, a FingerprintUiHelper that calls back here. onResume and onPause start and
 * stop the sensor. The dialog moves to the password stage when fingerprint auth is unavailable,
 * the helper reports an error, or the user taps the second button; that stage dismisses the dialog
 * and opens SignAgainFragment. On success it stores the session time and opens the orders, account
 * or checkout screen, depending on the source. For the checkout route, setFragment must be called
 * before authentication succeeds.
 */
package com.dornerel.mcommerce.android.util.fingerprintunlock;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.CheckoutFragment;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM;
import com.dornerel.mcommerce.android.ui.OrdersFragment;
import com.dornerel.mcommerce.android.ui.SignAgainFragment;
import com.dornerel.mcommerce.android.util.Settings;

public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

    private Button mCancelButton;
    private Button mSecondDialogButton;
    private View mFingerprintContent;

    /**
     * Starts at FINGERPRINT. Calling setStage before the view is created changes what updateStage
     * does inside onCreateView.
     */
    private Stage mStage = Stage.FINGERPRINT;
    private FingerprintUiHelper mFingerprintUiHelper;
    private MainActivity mActivity;
    private BaseFragment mBaseFragment;
    /**
     * Stays null when no arguments were given. A null source then takes the cart branch in
     * updateStage, and in onAuthenticated it only records the session time.
     */
    private MainActivity.ReAuthenticationSource reAuthenticationSource;
    /**
     * Argument key for the source, read in onCreate and also used for the arguments passed on to
     * SignAgainFragment.
     */
    public static final String Source = "source";

    /**
     * Reads the re-authentication source from the arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            reAuthenticationSource = (MainActivity.ReAuthenticationSource) bundle.getSerializable(Source);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here only because the fragment is shown as a dialog.
        this.getDialog().setTitle(getString(R.string.sign_in));
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        mCancelButton = (Button) v.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSecondDialogButton = (Button) v.findViewById(R.id.second_dialog_button);
        mSecondDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the fingerprint stage reacts, so taps after the switch to backup do
                // nothing.
                if (mStage == Stage.FINGERPRINT) {
                    goToBackup();
                }
            }
        });
        mFingerprintContent = v.findViewById(R.id.fingerprint_container);

        // FingerprintManager exists only from API 23. Below that the helper stays null, and every
        // later use is behind the same version check.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // mActivity was set in onAttach, which runs before onCreateView.
            mFingerprintUiHelper = new FingerprintUiHelper(
                    mActivity.getSystemService(FingerprintManager.class),
                    (ImageView) v.findViewById(R.id.fingerprint_icon),
                    (TextView) v.findViewById(R.id.fingerprint_status), this);
        }

        // Runs before the availability check, so the fingerprint labels are set first. If
        // setStage(PASSWORD) was called earlier, this call already dismisses the dialog and opens
        // the password screen.
        updateStage();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // When the helper reports that fingerprint auth is not available, the dialog moves
            // straight to the password path while its view is still being created.
            if (!mFingerprintUiHelper.isFingerprintAuthAvailable()) {
                goToBackup();
            }
        }
        return v;

    }

    /**
     * Starts listening to fingerprint events
     */
    @Override
    public void onResume() {
        super.onResume();
        // After a switch to backup the stage is no longer FINGERPRINT, so resuming does not
        // restart the sensor.
        if (mStage == Stage.FINGERPRINT) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                mFingerprintUiHelper.startListening();
            }
        }
    }

    public void setStage(Stage stage) {
        mStage = stage;
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            mFingerprintUiHelper.stopListening();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is MainActivity; any other host throws ClassCastException here.
        mActivity = (MainActivity) getActivity();

    }

    /**
     * Sets the stage as backup so that the authentication happens via back-up option
     */
    private void goToBackup() {
        // The stage must change before updateStage so that it takes the password branch.
        mStage = Stage.PASSWORD;
        updateStage();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            mFingerprintUiHelper.stopListening();
        }
    }

    /**
     * Updates the dialog for the current stage; the password stage hands off to the sign-again screen
     */
    private void updateStage() {
        switch (mStage) {
            case FINGERPRINT:
                mCancelButton.setText(R.string.cancel);
                mSecondDialogButton.setText(R.string.use_password);
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
            case NEW_FINGERPRINT_ENROLLED:
                // Intentional fall through
            case PASSWORD:
                // ORDERS or ACCOUNT sources go to SignAgainFragment with the source forwarded. A
                // null or CART source closes the cart dialog and replaces fragment_container with
                // a SignAgainFragment tagged as CART, added to the back stack.
                if (reAuthenticationSource != null && !reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.CART)) {
                    destroyFingerPrintDialogAndLaunchSignAgainFragment();
                } else {
                    dismiss();
                    ((MainActivity)getActivity()).dismissMyShoppingCartDialog();
                    SignAgainFragment signAgainFragment = new SignAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Source, MainActivity.ReAuthenticationSource.CART);
                    signAgainFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, signAgainFragment, "signAgain").addToBackStack("signAgain").commit();
                }
                break;
        }
    }

    /**
     * Continues to the screen the re-authentication was started from
     */
    @Override
    public void onAuthenticated() {
        // Stored before routing, so it is set even when the source is null and no screen opens.
        Settings.setLoginSessionTime(System.currentTimeMillis());
        if (reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.ORDERS)) {
            destroyFingerPrintDialogAndLaunchMyOrderFragment();
        } else if (reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.ACCOUNT)){
            destroyFingerPrintDialogAndLaunchAccountFragment();
        } else if(reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.CART)){
            dismiss();
            FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();
            CheckoutFragment checkoutFragment = new CheckoutFragment();
            // mBaseFragment comes from setFragment and is null if that was never called.
            checkoutFragment.setBaseFragment(mBaseFragment);
            checkoutFragment.show(fragmentManager, "CheckoutFragment");
        }

    }

    public void setFragment(BaseFragment baseFragment) {
        this.mBaseFragment = baseFragment;
    }

    private void destroyFingerPrintDialogAndLaunchMyOrderFragment() {
        // dismiss() runs first, but getActivity() is still checked before adding the screen.
        dismiss();
        OrdersFragment ordersFragment = new OrdersFragment();
        if(getActivity() != null){
            ((MainActivity)getActivity()).addFragment(ordersFragment, "myorder", "home");
        }
    }

    private void destroyFingerPrintDialogAndLaunchAccountFragment() {
        dismiss();
        MyAccountFragmentMVVM myAccountFragment = new MyAccountFragmentMVVM();
        if(getActivity() != null){
            ((MainActivity)getActivity()).addFragment(myAccountFragment, "account","home");
        }
    }

    private void destroyFingerPrintDialogAndLaunchSignAgainFragment() {
        SignAgainFragment signAgainFragment = new SignAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Source, reAuthenticationSource);
        signAgainFragment.setArguments(bundle);
        if(getActivity() != null){
            ((MainActivity)getActivity()).addFragment(signAgainFragment, "myorder", "home");
        }
        dismiss();
    }

    /**
     * Move to password option if error occurs in fingerprint auth
     */
    @Override
    public void onError() {
        // Any error reported by the helper sends the user to the password path.
        goToBackup();
    }

    /**
     * An enum to represent first dialog vs backup password dialog
     */
    public enum Stage {
        /**
         * FINGERPRINT shows the sensor UI; the other two stages both hand off to the password
         * screen.
         */
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }
}
