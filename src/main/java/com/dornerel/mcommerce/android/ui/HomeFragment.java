package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.CarouselsLoader;

/**
 * The home screen the app lands on: the search bar over the carousels of the customer's last order
 * (or the popular items) and of the deals, with the bottom bar.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Set by getPickUpDelivery before the screen is shown: the delivery window opens once it is.
     */
    private boolean mOpenPickUpDelivery = false;

    /**
     * Fills the last order (or popular items) and deals carousels of the screen.
     */
    private CarouselsLoader mCarouselsLoader;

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
        // The home screen has no deal banner, so no banner callback.
        mCarouselsLoader = new CarouselsLoader(activity, this, view, "home", null, true);
        mCarouselsLoader.populate();
        if (mOpenPickUpDelivery) {
            mOpenPickUpDelivery = false;
            view.post(new Runnable() {
                @Override
                public void run() {
                    getPickUpDelivery();
                }
            });
        }
    }

    /**
     * Opens the delivery window (slot reservation) over the home screen; called before the screen
     * is shown, it opens the window as soon as the screen shows.
     */
    public void getPickUpDelivery() {
        if (!isAdded() || activity == null) {
            mOpenPickUpDelivery = true;
            return;
        }
        launchDeliverySlotFragment(getTag(), null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBars();
            mCarouselsLoader.refresh();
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
        activity.showDrawerIcon();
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
