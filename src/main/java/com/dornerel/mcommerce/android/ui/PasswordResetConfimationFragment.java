/*
 * Confirms a finished password reset and sends the user back to sign-in. The sign-in button clears
 * the stored login and timestamp preferences, empties the activity's back stack and puts a sign-in
 * fragment in the main container. It reuses the fragment tagged "startup" when that is a
 * SignInFragment. The action bar shows the forgot-password title with a cross button.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * PasswordResetConfimationFragment shows password reset confirmation status.
 *
 */
public class PasswordResetConfimationFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity activity;
    private Button buttonSignIn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pwd_reset_confirmation, container, false);
        // The host is cast to MainActivity because onClick needs its fm field.
        activity = (MainActivity) getActivity();
        buttonSignIn = (Button) v.findViewById(R.id.button_sing_in);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonSignIn, this);

        return v;
    }

    @Override
    void initializePresenter() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == buttonSignIn.getId()) {
            LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
            // Both preference stores are cleared before navigating, so the sign-in screen starts
            // without the saved login state.
            loginPreferences.clear();
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
            timeStampPreferences.clear();
            Fragment fragment = activity.fm.findFragmentByTag("startup");
            SignInFragment signInFragment;
            // The existing fragment is reused only when it is a SignInFragment; any other fragment
            // under that tag is replaced by a new instance.
            if (fragment != null && fragment instanceof SignInFragment) {
                signInFragment = (SignInFragment) fragment;
            } else {
                signInFragment = new SignInFragment();
            }
            // With a null name and the inclusive flag, every back-stack entry is popped, so back
            // from sign-in cannot return to the reset screens.
            activity.fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The replace is not added to the back stack, so sign-in becomes the base screen of
            // the container.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signInFragment).commit();

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);
        ActionBarProperties properties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.forgot_password_header));
        properties.setCrossButtonVisible(true);
        showCustomActionBar(true, this, null, properties);
    }
}
