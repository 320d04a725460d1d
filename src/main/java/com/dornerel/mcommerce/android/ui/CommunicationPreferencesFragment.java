package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

/**
 * Shows the customer's communication preferences: the preference text (email offers, which
 * registration always turns on) and an error line. Nothing here loads or saves preferences, so the
 * error line stays hidden and no result goes back to the account screen.
 */
public class CommunicationPreferencesFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication_preferences, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_edit_comm_pref_title)));
    }

    @Override
    void initializePresenter() {

    }
}
