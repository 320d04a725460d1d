package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.SubscriptionPreferences;

/**
 * Changes the customer's communication preferences: the four email subscriptions that
 * {@link SubscriptionPreferences} keeps on the device (offers, weekly ads, delivery updates,
 * product recalls), one switch each. Save stores them, sends RESULT_OK with "sf.action" set to
 * action to the target fragment, and pops the screen.
 */
public class CommunicationPreferencesFragment extends BaseFragment {

    private final String action = "account_save_comm_pref";
    private CompoundButton swOffers;
    private CompoundButton swWeeklyAds;
    private CompoundButton swDelivery;
    private CompoundButton swProductRecalls;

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
        hideMenuItems(menu);

        // The long title takes the cross button's room; back goes back as the cross would.
        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE,
                getContext().getString(R.string.account_edit_comm_pref_title), true, false));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        SubscriptionPreferences preferences = new SubscriptionPreferences();
        swOffers = view.findViewById(R.id.comm_pref_offers);
        swOffers.setChecked(preferences.isJustForUEmailSubscriptionEnabled());
        swWeeklyAds = view.findViewById(R.id.comm_pref_weekly_ads);
        swWeeklyAds.setChecked(preferences.isWeeklyAdsEmailSubscriptionEnabled());
        swDelivery = view.findViewById(R.id.comm_pref_delivery);
        swDelivery.setChecked(preferences.isDeliveryEmailSubscriptionEnabled());
        swProductRecalls = view.findViewById(R.id.comm_pref_product_recalls);
        swProductRecalls.setChecked(preferences.isProductRecallsEmailSubscriptionEnabled());

        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.comm_pref_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePreferences();
            }
        });
    }

    /**
     * Keeps the switches' states as the customer's subscriptions and goes back to the account.
     */
    private void savePreferences() {
        SubscriptionPreferences preferences = new SubscriptionPreferences();
        preferences.setJustForUEmailSubscription(swOffers.isChecked());
        preferences.setWeeklyAdsEmailSubscription(swWeeklyAds.isChecked());
        preferences.setDeliveryEmailSubscription(swDelivery.isChecked());
        preferences.setProductRecallsEmailSubscription(swProductRecalls.isChecked());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
        activity.fm.popBackStack();
    }
}
