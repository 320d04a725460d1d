/*
 * Sign-out screen that greets the signed-in user by the first and last name kept in
 * UserPreferences and offers a sign-out button. onCreateView inflates the layout, and initiViews
 * fills in the name and wires the button. The button runs processLogout, passes false to
 * LocalyticsUtils.setCustomerTag and then sends all attributes to Localytics. onPrepareOptionsMenu
 * hides the cart and search items and shows a custom action bar with the sign-out title.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LocalyticsUtils;
import com.dornerel.mcommerce.android.util.Settings;

public class SignOutFragment extends BaseFragment {

    private MainActivity activity;
    private Button buttonSignOut;
    /**
     * Keeps a reference to this fragment for showCustomActionBar in onPrepareOptionsMenu.
     */
    private SignOutFragment thisFragment;
    private TextView txt_user_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_out, container, false);
        initiViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    void initializePresenter() {
    }

    private void initiViews(View view) {
        super.initViews(view);
        thisFragment = this;
        activity = (MainActivity) getActivity();
        txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
        // Preferences are read through the application context, so the name comes from stored data
        // rather than from the activity.
        UserPreferences prefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        // The names are joined with one space and placed into the sign_in_text format string; a
        // missing part leaves a stray space.
        txt_user_name.setText(getContext().getString(R.string.sign_in_text,
                prefs.getFirstName() + " " + prefs.getLastName()));
        buttonSignOut = (Button) view.findViewById(R.id.buttonSignOut);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonSignOut, new View.OnClickListener() {
            public void onClick(View v) {
                // Logout runs first, and the analytics tag and attributes are updated after it.
                processLogout();
                LocalyticsUtils.setCustomerTag(false);
                LocalyticsUtils.setAllAttributesToLocalytics();
            }
        });
        // Remove the default elevation animation of the sign out button
        if (Build.VERSION.SDK_INT >= 22) {
            buttonSignOut.setStateListAnimator(null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hide cart and search menu items
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            showOrHideBadge();
        }
        BaseFragment.ActionBarProperties abp = new BaseFragment.ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.tab_sign_out_title));
        // Passes the stored fragment reference, which initiViews set, as the action bar owner.
        showCustomActionBar(true, thisFragment, null, abp);
    }
}
