/*
 * Dialog fragment offering account creation or sign-in. It inflates its layout, sends clicks from
 * eight views to one onClick, and for the two action views replaces the content of the host
 * activity's fragment_container before closing itself. The host activity is cast to MainActivity,
 * so the dialog only works inside that activity.
 */
package com.dornerel.mcommerce.android.customviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.ui.RegistrationFirstPageFragment;
import com.dornerel.mcommerce.android.ui.SignInFragment;

public class CustomDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();

        View v = inflater.inflate(R.layout.customize_dialog, container);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.fl_custom_dialog_bg), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.buttonCreateAccount), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.textView3), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.textView4), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.textView1), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.textView2), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.dialog_image), this);
        InstrumentationCallbacks.setOnClickListenerCalled(v.findViewById(R.id.background1), this);
        // Not cancelable, so Back and outside touches do not close it; only the dismissing ids in
        // onClick do.
        setCancelable(false);
        // Throws ClassCastException if the host is not a MainActivity; onClick depends on this
        // reference.
        activity = (MainActivity) getActivity();
        return v;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.buttonCreateAccount:
                // Replaces the current screen with the registration fragment and records it on the
                // back stack under "new_register", so Back returns to the screen underneath. The
                // dialog is then dismissed.
                activity.fm.beginTransaction()
                        .replace(R.id.fragment_container, new RegistrationFirstPageFragment(), "new_register")
                        .addToBackStack("new_register")
                        .commit();
                dismiss();
                break;
            case R.id.textView3:
            case R.id.fl_custom_dialog_bg:
                dismiss();
                break;

            case R.id.textView4:
                activity.fm.beginTransaction()
                        .replace(R.id.fragment_container, new SignInFragment(), SignInFragment.class.getName())
                        .addToBackStack(SignInFragment.class.getName())
                        .commit();
                dismiss();
                break;
            // These two views are registered but match a case that does nothing, so a click on
            // them neither dismisses the dialog nor navigates.
            case R.id.background1:
            case R.id.dialog_image:
                break;
        }
    }
}
