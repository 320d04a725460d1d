package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

/**
 * The home screen the app lands on: the search bar over the carousels of the customer's last order
 * (or the popular items) and of the deals, with the bottom bar.
 */
public class HomeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showBars();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBars();
        }
    }

    /**
     * Shows the home title, the search bar and the bottom bar, with the home tab selected.
     */
    private void showBars() {
        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE,
                getString(R.string.title_home));
        properties.setCrossButtonVisible(false);
        showCustomActionBar(true, this, null, properties);
        activity.showHideBottomBar(true);
        activity.showHideBottomSearchBar(true);
        int margin = getResources().getDimensionPixelSize(R.dimen.collapse_app_bar_height);
        if (MainActivity.isInModifyOrderMode()) {
            margin += getResources().getDimensionPixelSize(R.dimen.green_patch_height);
        }
        activity.setMarginToConatiner(margin);
        activity.launchTab(BottomNavigationBar.BNB_HOME_ITEM_POSITION);
    }

    @Override
    void initializePresenter() {
    }
}
