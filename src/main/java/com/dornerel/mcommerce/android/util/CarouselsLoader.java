/*
 * Fills two horizontal carousels inside a fragment's view: the first shows the user's last order
 * or, failing that, popular items, and the second shows deals. The constructor binds the views and
 * adapters. populate then decides for each carousel whether to read the local database or fetch
 * from the network first, using login state, a temporary ZIP code and stored timestamps. Network
 * callbacks don't fill adapters from their own result: they re-read the database and pass the rows
 * to setLastOrderToUI or setPopularItemsToUI. Those two share one adapter, the product list, the
 * title text and the isLastOrder flag.
 */
package com.dornerel.mcommerce.android.util;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CarouselItemDecoration;
import com.dornerel.mcommerce.android.adapters.DealCarouselAdapter;
import com.dornerel.mcommerce.android.adapters.NewItemCarouselAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.PopularItemsDBManager;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.nwhandler.HandleGetPromos;
import com.dornerel.mcommerce.android.nwhandler.HandleLastOrder;
import com.dornerel.mcommerce.android.nwhandler.HandlePopularItemsID;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.ui.MyLastOrderFragment;
import com.dornerel.mcommerce.android.ui.PromoCodeFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the Last Order / Popular Items carousel and the Deals carousel into a fragment's view.
 */
public class CarouselsLoader {
    /**
     * Maximum number of rows requested from each database query for the first carousel.
     */
    private static final int LIMIT = 10;
    private TextView mLastOrderViewAllTextView;
    private RecyclerView mLastOrderRecyclerView;
    private NewItemCarouselAdapter mLastOrderAdapter;
    private TextView mDealsViewAllTextView;
    private RecyclerView mDealsRecyclerView;
    private DealCarouselAdapter dealCarouselAdapter;
    private TextView tvDeals;
    private MainActivity activity;
    private BaseFragment fragment;
    private ArrayList<PromoCode> dealsListPromos;
    private HandlePopularItemsID.PopularItemsIDNWDelegate popItemsIDDelegate;
    private String currentTag;
    private TextView tvLastOrder;
    /**
     * Null until the first carousel is filled; after that it is the filtered list last shown,
     * which getLastOrderProducts returns.
     */
    private List<ProductObject> mLastOrderProducts;
    private boolean isHomeScreen;
    private SetupBannerCallback bannerCallback;
    /**
     * True while the first carousel shows the last order and false once popular items replace it;
     * isLastOrderAvailable reads it.
     */
    private boolean isLastOrder = false;

    /**
     * Together with selectionArg, which the constructor sets to {"0"}, this excludes rows whose
     * total_price is zero from both database queries.
     */
    private String selection = "total_price != ?";
    private String[] selectionArg;

    public CarouselsLoader(MainActivity activity, BaseFragment fragment, View fragmentView, String currentTag, SetupBannerCallback callback, boolean isHomeScreen) {

        selectionArg = new String[]{String.valueOf(0)};

        this.bannerCallback = callback;
        this.activity = activity;
        this.fragment = fragment;
        this.currentTag = currentTag;
        this.isHomeScreen = isHomeScreen;
        tvLastOrder = (TextView) fragmentView.findViewById(R.id.tvLastOrder);

        // Most view lookups here are dereferenced at once, so fragmentView must contain these IDs
        // or construction fails with a NullPointerException.
        mLastOrderViewAllTextView = (TextView) fragmentView.findViewById(R.id.tvViewAll);
        mLastOrderViewAllTextView.setPaintFlags(mLastOrderViewAllTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        InstrumentationCallbacks.setOnClickListenerCalled(mLastOrderViewAllTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMyLastAllOrders();
            }
        });
        mLastOrderRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.last_order_recycler_view);
        mLastOrderRecyclerView.addItemDecoration(new CarouselItemDecoration(fragment.getActivity()));
        mLastOrderRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mLastOrderRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // mLastOrderProducts is still null here, so the adapter starts without items until
        // setProductObj is called.
        mLastOrderAdapter = new NewItemCarouselAdapter(fragment.getActivity(), mLastOrderProducts, fragment, R.layout.pl_carousel_item_cell);
        mLastOrderRecyclerView.setAdapter(mLastOrderAdapter);
        mLastOrderRecyclerView.setFocusable(false);
        mLastOrderRecyclerView.setNestedScrollingEnabled(false);


        tvDeals = (TextView) fragmentView.findViewById(R.id.tvDeals);

        mDealsViewAllTextView = (TextView) fragmentView.findViewById(R.id.tvViewAllDeals);
        mDealsViewAllTextView.setPaintFlags(mDealsViewAllTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        InstrumentationCallbacks.setOnClickListenerCalled(mDealsViewAllTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAllPromoCodeDealsList();
            }
        });

        mDealsRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.deal_recycler_view);
        mDealsRecyclerView.addItemDecoration(new CarouselItemDecoration(fragment.getActivity()));
        mDealsRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mDealsRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Starts empty; setDealsPromoToUI later swaps in the list read from PromosDBManager.
        dealsListPromos = new ArrayList<PromoCode>();
        dealCarouselAdapter = new DealCarouselAdapter(activity, dealsListPromos, fragment);
        mDealsRecyclerView.setAdapter(dealCarouselAdapter);
        mDealsRecyclerView.setFocusable(false);
        mDealsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Populates the carousel with the Last Order when logged in, otherwise with Popular Items
     */
    public void populateLastOrder() {
        LoginPreferences loginPrefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        Boolean isLoggedIn = loginPrefs.getIsLoggedIn();

        // Logged-in users get the last order, cached for 30 minutes. Everyone else goes straight
        // to popular items, which still need a temporary ZIP code to show anything.
        if (isLoggedIn) {
            setLastOrder();
        } else {
            setPopularItems(!isLoggedIn, true);
        }
    }

    public List<ProductObject> getLastOrderProducts() {
        return mLastOrderProducts;
    }

    private void populateDeals() {
        LoginPreferences loginPrefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        Boolean isLoggedIn = loginPrefs.getIsLoggedIn();
        UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        String tempZipCode = userPrefs.getTemporaryZip();
        // With neither a temporary ZIP code nor a login nothing is loaded, and the deals carousel
        // keeps its current content.
        if (tempZipCode != null || isLoggedIn) {
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
            long previousPromoTimeStamp = timeStampPreferences.getPromoSpecialts();
            long currentTimeStamp = new Date().getTime();
            long timeDiff = currentTimeStamp - previousPromoTimeStamp;
            // 4 * 60 * 60 * 1000 = 14,400,000 ms, so promos are fetched again only when the stored
            // timestamp is more than four hours old; otherwise the database copy is shown.
            if (timeDiff > 4 * 60 * 60 * 1000) {
                fetchPromosDeals();
            } else {
                setUpPromoDataToUi();
            }
        }
    }

    public void populate() {
        // The last order is handled before deals, and both may start network requests that finish
        // later on their own.
        populateLastOrder();
        populateDeals();
    }

    public void refresh() {
        // Uses only the database. In modify-order mode it always shows popular items; otherwise it
        // shows the last order if any rows remain, and popular items if not.
        boolean isModifyOrder = MainActivity.isInModifyOrderMode();
        if (isModifyOrder) {
            ArrayList<ProductObject> popularItems = fetchPopularItemsFromDataBase();
            setPopularItemsToUI(popularItems);
        } else {
            ArrayList<ProductObject> lastOrders = queryLastOrderFromDatabase();
            if (lastOrders != null && lastOrders.size() > 0) {
                setLastOrderToUI(lastOrders);
            } else {
                ArrayList<ProductObject> popularItems = fetchPopularItemsFromDataBase();
                setPopularItemsToUI(popularItems);
            }
        }
        // Removing the item animator stops change animations after the data swap, before focus
        // goes back to the focused add button.
        mLastOrderRecyclerView.setItemAnimator(null);
        mLastOrderAdapter.requestFocusForFocusedAddButton();
    }

    private void setLastOrder() {
        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        long previousLastOrderTimeStamp = timeStampPreferences.getLastOrderts();
        long currentTimeStamp = new Date().getTime();
        long timeDiff = currentTimeStamp - previousLastOrderTimeStamp;

        // 30 * 60 * 1000 = 1,800,000 ms. A last order older than 30 minutes is fetched again
        // behind a progress dialog; a newer one is read from the database.
        if (timeDiff > 30 * 60 * 1000) {
            LogAdapter.verbose(fragment.getTag(), "Last Order info is out of date; refreshing...");
            fragment.startProgressDialog("Please wait...", activity);
            HandleLastOrder.LastOrderNWDelegate callback = new HandleLastOrder.LastOrderNWDelegate() {
                @Override
                public void onLastOrderRetrieved(int resultCode) {
                    // If the fragment was detached while the request ran, only the dialog is
                    // closed, since getString on a detached fragment throws.
                    if (!fragment.isAdded()) {
                        fragment.endProgressDialog();
                        return;
                    }
                    ArrayList<ProductObject> lastOrders = queryLastOrderFromDatabase();
                    if (lastOrders != null && lastOrders.size() >= 1) {
                        fragment.endProgressDialog();
                        setLastOrderToUI(lastOrders);
                    } else {
                        // If no rows are stored after the fetch, or if the network fails below, it
                        // falls back to popular items with showProgressBar false, because a dialog
                        // is already open.
                        setPopularItems(false, false);
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    setPopularItems(false, false);
                }
            };

            HandleLastOrder lastOrder = new HandleLastOrder(callback);
            lastOrder.startNwConnection();
        } else {
            // Cached path: shows the stored last order, or popular items if none is stored.
            ArrayList<ProductObject> lastProducts = queryLastOrderFromDatabase();
            if (lastProducts != null && lastProducts.size() > 0) {
                setLastOrderToUI(queryLastOrderFromDatabase());
            } else {
                setPopularItems(false, true);
            }
        }
    }

    private ArrayList<ProductObject> queryLastOrderFromDatabase() {
        BaseDBManager base = new BaseDBManager();
        // May return null; callers check for null and an empty list before showing rows.
        ArrayList<ProductObject> productObject = base.getLastOrders(selection, selectionArg, LIMIT);
        return productObject;
    }

    private ArrayList<ProductObject> fetchPopularItemsFromDataBase() {
        PopularItemsDBManager pDBManager = new PopularItemsDBManager();
        ArrayList<ProductObject> productObject = pDBManager.getAllPopularItem(selection, selectionArg, LIMIT);
        return productObject;
    }

    private void fetchPopularItemsFromNetwork(boolean isLoggedIn) {
        fragment.startProgressDialog("Please wait...", activity);
        popItemsIDDelegate = new HandlePopularItemsID.PopularItemsIDNWDelegate() {
            @Override
            public void onPopItemsRetrieved() {
                // The dialog is closed before the isAdded check so it doesn't stay open once the
                // fragment is detached.
                fragment.endProgressDialog();
                if (fragment.isAdded()) {
                    ArrayList<ProductObject> productObject = fetchPopularItemsFromDataBase();
                    setPopularItemsToUI(productObject);
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // On error only the dialog is closed; the carousel keeps whatever it showed
                // before.
                fragment.endProgressDialog();
            }
        };

        HandlePopularItemsID popularItemsID = new HandlePopularItemsID(popItemsIDDelegate);
        popularItemsID.startNwConnection();
    }

    private void setPopularItems(boolean isLoggedIn, boolean showProgressBar) {
        LoginPreferences loginPrefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
        String tempZipCode = new UserPreferences(Settings.GetSingltone().getAppContext()).getTemporaryZip();
        // Popular items, like deals, need a temporary ZIP code or a login. With neither, nothing
        // happens here, and no open dialog is changed.
        boolean canProvideDeals = (tempZipCode != null || loginPrefs.getIsLoggedIn());
        if (canProvideDeals) {
            // HandlePopularItemsID.isStale decides between a network fetch and reading the stored
            // popular items.
            boolean shouldFetch = HandlePopularItemsID.isStale();
            if (shouldFetch) {
                if (showProgressBar) {
                    fragment.startProgressDialog("Please wait...", activity);
                }
                fetchPopularItemsFromNetwork(isLoggedIn);
            } else {
                // Closes a dialog that setLastOrder may have opened before falling back here.
                fragment.endProgressDialog();
                ArrayList<ProductObject> productObject = fetchPopularItemsFromDataBase();
                setPopularItemsToUI(productObject);
            }
        }
    }

    private void setLastOrderToUI(ArrayList<ProductObject> products) {
        if (mLastOrderRecyclerView != null) {
            isLastOrder = true;
            ArrayList<ProductObject> lastOrderFinal = new ArrayList<>();
            for (int i = 0; i < products.size(); i++) {
                // Items whose isUnAvailable() returns 1 are dropped, so ten rows with two flagged
                // give eight cards. The adapter and mLastOrderProducts get the filtered list, not
                // the input.
                if (products.get(i).isUnAvailable() != 1) {
                    lastOrderFinal.add(products.get(i));
                }
            }
            mLastOrderAdapter.setProductObj(lastOrderFinal);
            mLastOrderProducts = lastOrderFinal;
            trackSearchScreenCarousel(AnalyticsScreen.HOME_PURCHASE_HISTORY);
            // viewMyLastAllOrders later compares against this label text to decide whether the
            // last order is being shown.
            tvLastOrder.setText(fragment.getString(R.string.label_my_last_order));
            mLastOrderAdapter.notifyDataSetChanged();

            // The view-all link is shown only when at least one item is left after the filter.
            if (mLastOrderAdapter.getItemCount() != 0) {
                mLastOrderViewAllTextView.setVisibility(View.VISIBLE);
            } else {
                mLastOrderViewAllTextView.setVisibility(View.GONE);
            }
        }
    }

    private void setPopularItemsToUI(ArrayList<ProductObject> popularItems) {
        if (mLastOrderRecyclerView != null) {
            isLastOrder = false;
            // The logged count is taken before unavailable items are removed, so it can be higher
            // than the number of cards shown.
            Log.v(currentTag, "Setting " + popularItems.size() + " popular items.");
            ArrayList<ProductObject> popularItemsFinal = new ArrayList<>();
            for (int i = 0; i < popularItems.size(); i++) {
                if (popularItems.get(i).isUnAvailable() != 1) {
                    popularItemsFinal.add(popularItems.get(i));
                }
            }
            tvLastOrder.setText(fragment.getString(R.string.label_popular_items));
            mLastOrderAdapter.setProductObj(popularItemsFinal);
            mLastOrderProducts = popularItemsFinal;
            mLastOrderAdapter.notifyDataSetChanged();
            trackSearchScreenCarousel(AnalyticsScreen.HOME_POPULAR_ITEMS);

            if (mLastOrderAdapter.getItemCount() != 0) {
                mLastOrderViewAllTextView.setVisibility(View.VISIBLE);
            } else {
                mLastOrderViewAllTextView.setVisibility(View.GONE);
            }
        }
    }

    private void trackSearchScreenCarousel(final AnalyticsScreen carouselTag) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. The screen state is reported one second later, and each
        // call posts its own report.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsReporter.trackState(carouselTag);
            }
        }, 1000);
    }

    private void viewMyLastAllOrders() {
        MyLastOrderFragment myLastAllOrderFragment = new MyLastOrderFragment();
        Bundle bundle = new Bundle();
        // isFromLastOrder is always false here. isLastOrder is added only when the title matches
        // the last-order label, so the key is absent while popular items are shown.
        bundle.putBoolean("isFromLastOrder", false);
        if (tvLastOrder.getText().toString().equalsIgnoreCase(fragment.getString(R.string.label_my_last_order))) {
            bundle.putBoolean("isLastOrder", true);
        }
        myLastAllOrderFragment.setArguments(bundle);
        activity.addFragment(myLastAllOrderFragment, "mylastorder", currentTag);

    }

    public boolean isLastOrderAvailable() {
        return isLastOrder;
    }

    private void setUpPromoDataToUi() {
        // Deals are drawn from the database first, then the optional banner callback runs, so it
        // sees the carousel already filled.
        setDealsPromoToUI();
        if (bannerCallback != null)
            bannerCallback.run();
    }

    private void setDealsPromoToUI() {
        PromosDBManager specialDBManager = new PromosDBManager();
        // Deals come only from PromosDBManager; the carousel title and view-all link are hidden
        // together when it gives no items.
        dealsListPromos = specialDBManager.findDealsCarouselPromoCodes();
        if (mDealsRecyclerView != null) {
            dealCarouselAdapter.refreshData(dealsListPromos);
            dealCarouselAdapter.notifyDataSetChanged();
            if (dealCarouselAdapter.getItemCount() != 0) {
                mDealsViewAllTextView.setVisibility(View.VISIBLE);
                tvDeals.setVisibility(View.VISIBLE);
            } else {
                mDealsViewAllTextView.setVisibility(View.GONE);
                tvDeals.setVisibility(View.GONE);
            }
        }
    }

    public void fetchPromosDeals() {
        HandleGetPromos nwHandler = new HandleGetPromos(new HandleGetPromos.HandleGetPromosNWHandler() {
            @Override
            public void onSuccess(List<PromoCode> result) {
                // The returned list is not used; the carousel is rebuilt from what PromosDBManager
                // reads after the request.
                setUpPromoDataToUi();
            }

            @Override
            public void onError(NetworkError error) {
                Log.d(currentTag, "Failure");
                // On failure the deals carousel is left as it was and any open progress dialog is
                // closed.
                fragment.endProgressDialog();
            }
        });
        nwHandler.startNwConnection();
    }

    private void viewAllPromoCodeDealsList() {
        PromoCodeFragment promoFrag = new PromoCodeFragment();
        activity.addFragment(promoFrag, "savings", currentTag);
    }

    /**
     * Runs after each deals update, whether the deals came from the cache or a fresh fetch.
     */
    public interface SetupBannerCallback {
        public void run();
    }
}
