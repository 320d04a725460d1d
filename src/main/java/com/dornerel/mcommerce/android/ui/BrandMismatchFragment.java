/*
 * The four values are read from the arguments in onCreate, which runs before onCreateView, so
 * initViews finds them set when it fills the body text and button label. A tap on the button turns
 * brandName into a package name and hands it to the activity to launch. The action bar's cross is
 * wired in onPrepareOptionsMenu, and isFromSignIn decides where it leads.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

/**
 * Shown when the account that signed in belongs to another brand: it explains the mismatch
 * ("bodytext") and offers a button ("buttontext") that opens that brand's app, named by
 * "error_string". The cross goes back to the sign-in screen when it was opened from there
 * ("isfromsignin"), else home.
 */
public class BrandMismatchFragment extends BaseFragment {

    private String bodyText;
    private String buttonText;
    private String brandName;
    private boolean isFromSignIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three strings stay null and isFromSignIn stays false, so the body
        // and button show empty text and the cross goes home.
        Bundle args = getArguments();
        if (args != null) {
            bodyText = args.getString("bodytext");
            buttonText = args.getString("buttontext");
            brandName = args.getString("error_string");
            // A missing flag counts as false, which sends the cross home rather than back.
            isFromSignIn = args.getBoolean("isfromsignin", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brand_mismatch, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ((TextView) view.findViewById(R.id.brand_mismatch_body)).setText(bodyText);
        Button goToBrand = view.findViewById(R.id.brand_mismatch_button);
        goToBrand.setText(buttonText);
        InstrumentationCallbacks.setOnClickListenerCalled(goToBrand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty name makes the tap do nothing, since no package name can be
                // built from it; Locale.ROOT keeps the lower-casing the same whatever the device's
                // language.
                if (!TextUtils.isEmpty(brandName)) {
                    // The brand's app package, e.g. "Xyz" gives "com.xyz.shop".
                    activity.launchOtherApps("com." + brandName.toLowerCase(Locale.ROOT) + ".shop", activity);
                }
            }
        });
    }

    @Override
    void initializePresenter() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);
        // The title is the sign-in string whichever screen opened this one.
        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.sign_in));
        showCustomActionBar(true, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping leaves this screen for the entry below it on the back stack, the sign-in
                // screen when the flag is set; in every other case the home screen is opened
                // instead.
                if (isFromSignIn) {
                    activity.fm.popBackStack();
                } else {
                    homeScreenLaunch();
                }
            }
        }, properties);
    }
}
