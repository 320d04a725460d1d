/*
 * Offers two buttons that this fragment handles in its own onClick. One replaces the main fragment
 * container with a new OrdersFragment. The other calls clearModifyPreference, updates the cart
 * badge and goes to the home screen. The action bar hides cart and search and shows the fixed
 * title "No Changes".
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

public class NoChangesMadeFragment  extends BaseFragment implements View.OnClickListener{
    private MainActivity activity;
    private Button backToOrderHistory;
    private Button beginNewOrder;
    private NoChangesMadeFragment thisFragment;
    @Override
    void initializePresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_changes_made_layout,container,false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        backToOrderHistory = (Button) view.findViewById(R.id.buttonBacktoOrderHistory);
        beginNewOrder = (Button) view.findViewById(R.id.buttonBeginNewOrder);
        // Both buttons use this fragment as their listener, so onClick tells them apart by
        // comparing view ids.
        backToOrderHistory.setOnClickListener(this);
        beginNewOrder.setOnClickListener(this);
        thisFragment = this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backToOrderHistory.getId()) {
            // Replaces whatever fills fragment_container with a fresh OrdersFragment, with no tag
            // and no back stack entry, so Back cannot undo this transaction.
            activity.fm.beginTransaction().replace(R.id.fragment_container, new OrdersFragment(), null).commit();
        } else if (view.getId() == beginNewOrder.getId()) {
            // The badge is updated only after the modify preference is cleared, and the home
            // screen is launched last.
            clearModifyPreference();
            showOrHideBadge();
            homeScreenLaunch();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
        }

        ActionBarProperties actionBarProperties = new ActionBarProperties(View.VISIBLE, View.GONE,View.GONE,"No Changes");
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }

}
