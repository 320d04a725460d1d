/*
 * Shows a signed-in shopper's earlier purchases in one RecyclerView, with a radio group switching
 * between the complete purchase history and the last order. Each tab goes to the network only when
 * its stored timestamp is over 30 minutes old. Otherwise it reads the local purchase_history or
 * last_order table into six cached lists: plain, aisle and buy-one-get-one views for each tab.
 * sortByOption reloads empty caches, picks a list by sort label, viewType and callType, drops a
 * trailing footer row, filters by department and installs a new adapter. onStop sends a removal
 * request for each history row flagged deleted.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewMyPurchasesAdapter;
import com.dornerel.mcommerce.android.customviews.OnStartDragListener;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.widget.FilterType;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleCompletePurchaseHistory;
import com.dornerel.mcommerce.android.nwhandler.HandleLastOrder;
import com.dornerel.mcommerce.android.nwhandler.HandleRemoveItemPurchaseHistory;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.MYPurchasesPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.MyPurchasesSwipeHelper;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Shop by History fragment.
 */
public class ShopByHistoryLanding extends BaseGalleryFragment implements OnStartDragListener, FilterSortListener {
    /**
     * viewType takes this value while the last-order tab is checked. PURCHASE_HISTORY (1) marks
     * the complete-history tab. The value is distinct from callType's 200/300 codes, which choose
     * the table to query.
     */
    public static final int LAST_ORDER = 2;
    private static final int PURCHASE_HISTORY = 1;
    /**
     * Ordering for the aisle-view queries: rows group by department, then aisle, then product
     * name. Only product_name has an explicit ASC, but SQLite defaults the others to ascending as
     * well.
     */
    private static final String ORDER_BY = "dept_name,aisle_name, product_name ASC ";
    private static final String TAG = "ShopByHistoryLanding";
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Each sortByOption branch builds a fresh adapter instead of updating this one.
     * adapterLastOrder is the last-order counterpart; it is assigned only in sortByOption's
     * last-order branches, so it stays null until a last-order list has been shown.
     */
    private NewMyPurchasesAdapter adapter;
    private NewMyPurchasesAdapter adapterLastOrder;
    /**
     * Handed to each new adapter and to showCustomActionBar as the owning fragment.
     */
    private ShopByHistoryLanding thisFragment;
    private RadioButton allPastPurchases;
    private TextView tvResults;
    private RadioButton myLastOrder;
    private MYPurchasesPreferences purchasesPreferences;
    private View modifyView;
    private TextView modifyTextView;
    private TextView tvModifyOrderDate;
    private Button buttonModifyChanges;
    /**
     * One empty-state view serves both tabs. showNoLastOrderMessage and showNoCompleteListMessage
     * rewrite its first line and toggle its other lines each time they run.
     */
    private View emptyListCompleteOrder;
    /**
     * Adds the swipe-to-delete underlay. The radio listener enables swiping only on the
     * complete-history tab.
     */
    private MyPurchasesSwipeHelper swipeHelper;
    /**
     * Row caches for complete history: plain, aisle (SBA) and BOGO views. The three below cache
     * the same views for the last order. queryDatabaseForData fills a list only while it is null
     * or empty, so cached rows persist until queryDatabaseForceRefresh or
     * queryDatabaseForceRefreshWithFilter replaces them.
     */
    private ArrayList<ProductObject> arrayProductObject = new ArrayList<>();
    private ArrayList<ProductObject> arrayProductObjectSBA = new ArrayList<>();
    private ArrayList<ProductObject> arrayProductObjectBOGO = new ArrayList<>();
    private ArrayList<ProductObject> arrayLastOrderObject = new ArrayList<>();
    private ArrayList<ProductObject> arrayLastOrderObjectSBA = new ArrayList<>();
    private ArrayList<ProductObject> arrayLastOrderObjectBOGO = new ArrayList<>();
    /**
     * Lets the "shopbyhistorylastorder" Adobe state fire only on the first showLastOrder call of
     * this fragment instance; showLastOrder clears it after tracking.
     */
    private boolean omnitureFlag = true;
    /**
     * Checked tab, set by the radio listener. removeItem, refreshItemCount,
     * onNetworkResultModifyCart and onStop use it to choose the adapter or analytics screen.
     * sortByOption pairs it with the sort label to pick a cache.
     */
    public int viewType = PURCHASE_HISTORY;
    private String currentFragTAG = "";
    /**
     * Used only by the filter-bar click handler, which reads every row of the current tab's table
     * to build the filter choices.
     */
    private BaseDBManager mBaseDBManager = new BaseDBManager();
    /**
     * Sent to FilterSortDialogFragment as ARG_SELECTED_FILTER alongside the full filter list.
     */
    private FilterObject mSelectedFilterObject = null;
    private RadioGroup radio_group;
    /**
     * Ordering for BOGO view queries: promo type first, then display type, then product name.
     */
    private String bogoOrderBy = "promo_type,display_type,product_name ASC";
    /**
     * Names of the filter entries the user selected. onFilterSortSaved rebuilds it. applyFilter
     * matches it against each row's aisle or department name, and getFilterList uses it to
     * pre-select entries when the dialog reopens.
     */
    private HashSet<String> mFilterListNames = new HashSet<>();
    /**
     * Index into the inherited options array of sort labels. Loading and display logic compare
     * options[currentSort] case-insensitively with "Aisles" and "Buy One, Get One Free"; any other
     * label falls through to the plain list.
     */
    private int currentSort = 0;

    /**
     * Clickable bar that opens the filter and sort dialog. showHideViewsForPH hides it, and blocks
     * its clicks, whenever the list is hidden.
     */
    private LinearLayout mFilterContainer;
    private ArrayList<FilterObject> mFilterList;

    // 200: complete purchase history, 300: last order
    private int callType = 200;

    /**
     * Inflates the root layout and wires it through initViews. initViews ends by restoring the
     * last tab, and that check change triggers the first data load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.purchase_history_root_new, container, false);
        initViews(parent);
        return parent;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String tag) {
        this.currentFragTAG = tag;
    }

    /**
     * call the handler for Complete purchase history API call
     */
    @Override
    protected void fetchData() {

        // Signed-in state is read fresh on every call, so a sign-out since the last load hides the
        // list instead of querying.
        LoginPreferences loginPreferences = new LoginPreferences(getActivity());
        boolean isSignedIn = loginPreferences.getIsLoggedIn();

        // if user is in signed in state, then invoke the APIs else simply hide views
        if (isSignedIn) {
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone()
                                                                                         .getAppContext());
            Long lastUpdatedTime = timeStampPreferences.getLastPurchaseHistoryts();

            // 1800000 ms is 30 minutes. For example, a last fetch stamped at 1,000,000 ms and a
            // current time of 2,900,000 ms differ by 1,900,000, so a network call starts. At
            // 2,700,000 ms the difference is 1,700,000 and the local database is used.
            long currentTime = new Date().getTime();

            // kick off network call for purchase history only if it is more than 30 minutes since last call for history
            if ((currentTime - lastUpdatedTime > 1800000L)) {
                // The progress dialog opened here is closed in onPurchaseHistoryReceived once the
                // list is rebuilt.
                startProgressDialog("Please wait...", activity);
                HandleCompletePurchaseHistory.HandlePurchaseHistoryNWDelegate delegate
                        = new HandleCompletePurchaseHistory.HandlePurchaseHistoryNWDelegate() {

                    @Override
                    public void onPurchaseHistoryReceived() {
                        // Loads the caches for the current callType and sort, then sortByOption
                        // picks one and installs the adapter. sortByOption also calls
                        // queryDatabaseForData, but caches already filled here are kept.
                        queryDatabaseForData(callType);
                        sortByOption(currentSort);
                        endProgressDialog();
                    }

                    @Override
                    public void onError(NetworkError errorResponse) {
                        DialogInterface.OnClickListener positiveButtonListener =
                                //Retry fetching data
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry reopens the progress dialog and re-enters
                                        // fetchData. The timestamp check runs again, so the retry
                                        // may be answered from the database instead of the
                                        // network.
                                        startProgressDialog("Please wait...", activity);
                                        fetchData();
                                    }
                                };
                        DialogInterface.OnClickListener negativeButtonListener =
                                //Dismiss dialog click listener
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };

                        displayServerErrors(errorResponse.getErrorCode(), errorResponse.getErrorString(),
                                            positiveButtonListener, negativeButtonListener);

                    }
                };
                // The network call runs through HandleCompletePurchaseHistory. Its result comes
                // back only through the delegate above, so nothing after startNwConnection may
                // rely on fresh data.
                HandleCompletePurchaseHistory handleCompletePurchaseHistory = new HandleCompletePurchaseHistory(delegate);
                handleCompletePurchaseHistory.startNwConnection();
            } else {
                queryDatabaseForData(callType);
                sortByOption(currentSort);
            }
        } else {
            // Signed-out users see neither the filter bar nor the list. The empty-state view is
            // left as it was.
            showHideViewsForPH(View.GONE);
        }
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        // Base setup runs before this class's wiring. btnAddAll, spinnerSort, options and
        // optionInDialog used later in this class are inherited fields.
        super.initViews(view);
        activity = (MainActivity) getActivity();
        activity.launchTab(BottomNavigationBar.BNB_SCAN_ITEM_POSITION);
        // Sort labels come from resources. Because loading and display logic match the exact texts
        // "Aisles" and "Buy One, Get One Free", renaming these strings changes which cache and
        // query are used.
        setOptions(activity.getResources().getStringArray(R.array.sort_values_for_complete_list_shop_by_history));
        thisFragment = this;

        allPastPurchases = (RadioButton) view.findViewById(R.id.button_allPastPurchases);
        myLastOrder = (RadioButton) view.findViewById(R.id.button_myLastOrder);
        purchasesPreferences = new MYPurchasesPreferences(activity);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        mFilterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
        tvResults = (TextView) view.findViewById(R.id.tvResults);


        if (null != btnAddAll) {
            // Add-all acts only for signed-in users; others get the login dialog. Sign-in is
            // checked at click time, not when the listener is set.
            btnAddAll.setOnClickListener(v -> {
                LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
                boolean isSignedIn = loginPreferences.getIsLoggedIn();
                if (isSignedIn) {
                    updateAll();
                } else {
                    displayLoginScreenDialog();
                }
            });

        }

        modifyView = view.findViewById(R.id.modifyOrderText);
        modifyTextView = (TextView) modifyView.findViewById(R.id.tvModifyOrderMessage);
        tvModifyOrderDate = (TextView) modifyView.findViewById(R.id.tvModifyOrderDate);
        buttonModifyChanges = (Button) modifyView.findViewById(R.id.buttonModifyChanges);

        buttonModifyChanges.setOnClickListener(v -> {
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // FOCUS_AFTER_DESCENDANTS lets a row's children take focus before the list itself. This
        // pairs with the adapters' requestFocusForFocusedAddButton calls after cart updates.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Each row gets one red delete button under the swipe. Its click passes the row position
        // to removeItem, which routes it to the adapter for the current tab.
        swipeHelper = new MyPurchasesSwipeHelper(activity, recyclerView) {

            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton(activity,
                                                       R.drawable.delete,
                                                       Color.parseColor("#FF3C30"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(final int pos) {
                        removeItem(pos);
                    }
                }
                ));
            }
        };

        /*
         * handler to handle click for filter container. Opens filter fragment for selecting
         * filter
         */
        mFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Filter choices are rebuilt on every click from all rows of the current tab's
                // table, with no isdeleted selection. The dialog also gets the current selection
                // and sort state. Because this fragment is registered as listener, the user's
                // choice returns through onFilterSortSaved.
                Bundle b = new Bundle();
                if (viewType == LAST_ORDER) {
                    mFilterList
                            = getFilterList(mBaseDBManager.getProductArray("last_order", null, null));
                } else {
                    mFilterList = getFilterList(mBaseDBManager.getProductArray("purchase_history", null, null));
                }

                b.putSerializable("ARG_FILTER", mFilterList);
                b.putSerializable("ARG_SELECTED_FILTER", mSelectedFilterObject);
                b.putSerializable("ARG_SORT", options);
                b.putSerializable("ARG_SELECTED_SORT", optionInDialog);
                FilterSortDialogFragment mFragment = new FilterSortDialogFragment();
                mFragment.setFilterSortListener(ShopByHistoryLanding.this);

                mFragment.setArguments(b);
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                                                         .beginTransaction();

                // show commits this transaction. Adding it to the back stack lets Back pop the
                // dialog.
                ft.addToBackStack(null);
                mFragment.show(ft, "shopbyhistory");
            }
        });

        emptyListCompleteOrder = view.findViewById(R.id.emptyMessage);

        // Tab switching lives here. selectTab at the end of initViews checks a button, and that
        // fires this listener, so the first load happens here and not in onCreateView.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.button_allPastPurchases:
                        if (viewType != PURCHASE_HISTORY) {
                            viewType = PURCHASE_HISTORY;
                        }

                        // The list and filter bar are shown before loading so a list that is later
                        // found empty can hide them again.
                        showHideViewsForPH(View.VISIBLE);
                        showCompleteHistory();
                        // Saves the tab index (0 history, 1 last order) that selectTab restores
                        // the next time the view is created.
                        purchasesPreferences.setLastSelectedTab(0);
                        AnalyticsReporter.trackEndState(AnalyticsScreen.SHOP_BY_HISTORY_LAST_ORDER);
                        AnalyticsReporter.trackState(AnalyticsScreen.SHOP_BY_HISTORY_COMPLETE_LIST);
                        // Swipe-to-delete is on for the complete history and off for the last
                        // order, set together with the tab.
                        swipeHelper.setmSwappable(true);
                        break;

                    case R.id.button_myLastOrder:
                        if (viewType != LAST_ORDER) {
                            viewType = LAST_ORDER;
                        }

                        showHideViewsForPH(View.VISIBLE);
                        showLastOrder();
                        purchasesPreferences.setLastSelectedTab(1);
                        AnalyticsReporter.trackEndState(AnalyticsScreen.SHOP_BY_HISTORY_COMPLETE_LIST);
                        AnalyticsReporter.trackState(AnalyticsScreen.SHOP_BY_HISTORY_LAST_ORDER);
                        swipeHelper.setmSwappable(false);
                        break;
                }
            }

        });

        // Restores the saved tab. Any stored value other than 0 selects the last order.
        selectTab(purchasesPreferences.getLastSelectedTab());
    }

    /**
     * Position comes from the swipe helper. The history adapter is used without a null check,
     * while the last-order adapter is guarded because it exists only after a last-order list was
     * shown.
     */
    public void removeItem(int pos) {

        if (viewType == PURCHASE_HISTORY) {
            adapter.remove(pos);
        }

        if (viewType == LAST_ORDER && adapterLastOrder != null) {
            adapterLastOrder.removeLastOrder(pos);
        }
    }

    private void selectTab(int tabValue) {
        if (tabValue == 0) {
            allPastPurchases.setChecked(true);
        } else {
            myLastOrder.setChecked(true);
        }
    }

    @Override
    public void updateAll() {
    }

    /**
     * After a cart change, focus goes back to the add button that had it. The last-order list is
     * also fully rebound first. The list then takes focus and the progress dialog closes.
     */
    @Override
    public void onNetworkResultModifyCart() {
        if (viewType == PURCHASE_HISTORY) {
            adapter.requestFocusForFocusedAddButton();
        } else if (viewType == LAST_ORDER) {
            adapterLastOrder.notifyDataSetChanged();
            adapterLastOrder.requestFocusForFocusedAddButton();
        }
        recyclerView.requestFocus();
        endProgressDialog();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Writes the no-last-order text into the shared empty view and hides its second and third
     * lines. Passing false also rewrites the text but leaves the view gone, which is how
     * sortByOption clears the empty state for either tab.
     */
    private void showNoLastOrderMessage(boolean shouldDisplay) {
        TextView txt = (TextView) emptyListCompleteOrder.findViewById(R.id.empty_hist_txt1);
        String message = getResources().getString(R.string.no_last_order);

        txt.setText(message);
        TextView txt2 = (TextView) emptyListCompleteOrder.findViewById(R.id.empty_hist_txt2);
        txt2.setVisibility(View.INVISIBLE);

        TextView txt3 = (TextView) emptyListCompleteOrder.findViewById(R.id.empty_hist_txt3);
        txt3.setVisibility(View.INVISIBLE);

        if (shouldDisplay) {
            emptyListCompleteOrder.setVisibility(View.VISIBLE);
        } else {
            emptyListCompleteOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Same shared view as showNoLastOrderMessage but with the empty-history text, and the third
     * line shown instead of hidden.
     */
    private void showNoCompleteListMessage(boolean shouldDisplay) {
        TextView txt = (TextView)emptyListCompleteOrder.findViewById(R.id.empty_hist_txt1);
        String emptyMessage = getResources().getString(R.string.empty_view_txt1);
        txt.setText(emptyMessage);

        TextView txt2 = (TextView) emptyListCompleteOrder.findViewById(R.id.empty_hist_txt2);
        txt2.setVisibility(View.INVISIBLE);

        TextView txt3 = (TextView) emptyListCompleteOrder.findViewById(R.id.empty_hist_txt3);
        txt3.setVisibility(View.VISIBLE);

        if (shouldDisplay) {
            emptyListCompleteOrder.setVisibility(View.VISIBLE);
        } else {
            emptyListCompleteOrder.setVisibility(View.GONE);
        }
    }

    private void hideCompleteListMessage() {
        emptyListCompleteOrder.setVisibility(View.GONE);
    }

    /**
     * Only View.VISIBLE shows and enables the filter bar. Any other value hides it and blocks
     * clicks. The list receives the given value directly, so INVISIBLE keeps its space while the
     * bar is GONE.
     */
    private void showHideViewsForPH(int visibilityModifier) {
        if (visibilityModifier == View.VISIBLE) {
            mFilterContainer.setClickable(true);
            mFilterContainer.setVisibility(View.VISIBLE);
        } else {
            mFilterContainer.setClickable(false);
            mFilterContainer.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(visibilityModifier);
    }

    @Override
    public void sortByOption(int option) {
        // The index is stored before anything else because queryDatabaseForData reads currentSort
        // to decide which cache to fill.
        currentSort = option;
        if (spinnerSort != null) {
            spinnerSort.setText(options[currentSort]);
            // Content description gives screen readers the chosen sort, for example "Sort By
            // Aisles".
            spinnerSort.setContentDescription("Sort By " + spinnerSort.getText().toString());
        }

        // Fills only the cache for the current label and callType, and only if it is empty. The
        // branches below then read that cache.
        queryDatabaseForData(callType);

        // Item type 4 with an empty product id marks a trailing footer row
        if (options[option].equalsIgnoreCase("Aisles") && viewType == PURCHASE_HISTORY) {
            // Empty aisle cache: the list and filter bar are hidden, the empty-history text is
            // shown, and the method returns before refreshItemCount, so the results count keeps
            // its previous text.
            if (arrayProductObjectSBA == null || arrayProductObjectSBA.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoCompleteListMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                // The aisle and BOGO branches pass null to the two-argument overload, while the
                // plain branches pass their list. Row order for these views comes from ORDER_BY
                // and bogoOrderBy in the queries.
                sortByOption(option, null);
                // Only the last element is checked, and at most one footer row is removed per
                // call.
                if (TextUtils.isEmpty(arrayProductObjectSBA.get(arrayProductObjectSBA.size() - 1)
                                              .getProductId()) && arrayProductObjectSBA.get(arrayProductObjectSBA.size() - 1)
                        .getItemType() == 4) {
                    arrayProductObjectSBA.remove(arrayProductObjectSBA.size() - 1);
                }
                // applyFilter returns either a new filtered list or this cache itself. The adapter
                // therefore shows filtered rows only when at least one row matches the selected
                // names.
                adapter = new NewMyPurchasesAdapter(activity, applyFilter(arrayProductObjectSBA), thisFragment);
                recyclerView.setAdapter(adapter);
            }
        } else if (options[option].equalsIgnoreCase("Buy One, Get One Free") && viewType == PURCHASE_HISTORY) {
            if (arrayProductObjectBOGO == null || arrayProductObjectBOGO.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoCompleteListMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                sortByOption(option, null);
                if (TextUtils.isEmpty(arrayProductObjectBOGO.get(arrayProductObjectBOGO.size() - 1).getProductId()) && arrayProductObjectBOGO.get(arrayProductObjectBOGO.size() - 1)
                        .getItemType() == 4) {
                    arrayProductObjectBOGO.remove(arrayProductObjectBOGO.size() - 1);
                }
                adapter = new NewMyPurchasesAdapter(activity, applyFilter(arrayProductObjectBOGO), thisFragment);
                recyclerView.setAdapter(adapter);
            }
        } else if (options[option].equalsIgnoreCase("Aisles") && viewType == LAST_ORDER) {

            // Last-order views show the no-last-order text when empty. Here the footer is dropped
            // before the overload call, unlike the history aisle branch.
            if (arrayLastOrderObjectSBA == null || arrayLastOrderObjectSBA.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoLastOrderMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                if (TextUtils.isEmpty(arrayLastOrderObjectSBA.get(arrayLastOrderObjectSBA.size() - 1).getProductId()) && arrayLastOrderObjectSBA.get(arrayLastOrderObjectSBA.size() - 1)
                        .getItemType() == 4) {
                    arrayLastOrderObjectSBA.remove(arrayLastOrderObjectSBA.size() - 1);
                }

                sortByOption(option, null);

                adapterLastOrder = new NewMyPurchasesAdapter(activity, applyFilter(arrayLastOrderObjectSBA), thisFragment);
                recyclerView.setAdapter(adapterLastOrder);
            }
        } else if (options[option].equalsIgnoreCase("Buy One, Get One Free") && viewType == LAST_ORDER) {
            if (arrayLastOrderObjectBOGO == null || arrayLastOrderObjectBOGO.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoLastOrderMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                if (TextUtils.isEmpty(arrayLastOrderObjectBOGO.get(arrayLastOrderObjectBOGO.size() - 1).getProductId()) && arrayLastOrderObjectBOGO.get(arrayLastOrderObjectBOGO.size() - 1)
                        .getItemType() == 4) {
                    arrayLastOrderObjectBOGO.remove(arrayLastOrderObjectBOGO.size() - 1);
                }
                sortByOption(option, null);
                adapterLastOrder = new NewMyPurchasesAdapter(activity, applyFilter(arrayLastOrderObjectBOGO), thisFragment);
                recyclerView.setAdapter(adapterLastOrder);
            }
        } else if (callType == 200) {
            if (arrayProductObject == null || arrayProductObject.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoCompleteListMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                // The footer check runs both before and after the overload call, which receives
                // this list. A footer row that ends up last after the call is also dropped before
                // the adapter sees the list.
                if (TextUtils.isEmpty(arrayProductObject.get(arrayProductObject.size() - 1).getProductId()) && arrayProductObject.get(arrayProductObject.size() - 1)
                        .getItemType() == 4) {
                    arrayProductObject.remove(arrayProductObject.size() - 1);
                }
                sortByOption(option, arrayProductObject);
                if (TextUtils.isEmpty(arrayProductObject.get(arrayProductObject.size() - 1).getProductId()) && arrayProductObject.get(arrayProductObject.size() - 1)
                        .getItemType() == 4) {
                    arrayProductObject.remove(arrayProductObject.size() - 1);
                }
                adapter = new NewMyPurchasesAdapter(activity, applyFilter(arrayProductObject), thisFragment);
                recyclerView.setAdapter(adapter);
            }
        } else if (callType == 300) {
            if (arrayLastOrderObject == null || arrayLastOrderObject.size() < 1) {
                showHideViewsForPH(View.GONE);
                showNoLastOrderMessage(true);
                return;
            } else {
                showHideViewsForPH(View.VISIBLE);
                showNoLastOrderMessage(false);
                if (TextUtils.isEmpty(arrayLastOrderObject.get(arrayLastOrderObject.size() - 1).getProductId()) && arrayLastOrderObject.get(arrayLastOrderObject.size() - 1)
                        .getItemType() == 4) {
                    arrayLastOrderObject.remove(arrayLastOrderObject.size() - 1);
                }
                // Unlike the history branch, the last-order plain list is checked for a footer
                // only before the overload call.
                sortByOption(option, arrayLastOrderObject);
                adapterLastOrder = new NewMyPurchasesAdapter(activity, applyFilter(arrayLastOrderObject), thisFragment);
                recyclerView.setAdapter(adapterLastOrder);
            }

        }
        // Updates the count only when a list was installed, because every empty branch returns
        // early.
        refreshItemCount();
    }

    public void refreshItemCount() {

        // Shows the adapter's total pod count followed by the localized "items" word, for example
        // "12 items". If the tab's adapter holds no rows, the previous text stays.
        if (viewType == LAST_ORDER && adapterLastOrder.getProductObj().size() > 0) {
            tvResults.setText(adapterLastOrder.getTotalPodCount() + " " + getContext().getString(R.string.items));
        } else if (viewType == PURCHASE_HISTORY && adapter.getProductObj().size() > 0) {
            tvResults.setText(adapter.getTotalPodCount() + " " + getContext().getString(R.string.items));
        }
    }

    public void showLastOrder() {

        // Tracked once per fragment instance; later tab switches skip this Adobe call.
        if (omnitureFlag) {
            AdobeAnalytics.trackState("shopbyhistorylastorder");
            omnitureFlag = false;
        }

        LoginPreferences loginPreferences = new LoginPreferences(getActivity());
        boolean isSignedIn = loginPreferences.getIsLoggedIn();
        if (isSignedIn) {
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone()
                                                                                         .getAppContext());
            // Uses the last-order timestamp, which is separate from the history timestamp, so each
            // tab has its own 30-minute window.
            Long lastUpdatedTime = timeStampPreferences.getLastOrderts();

            long currentTime = new Date().getTime();

            // kick off network call for last order only if it is more than 30 minutes since last call for it
            if ((currentTime - lastUpdatedTime > 1800000L)) {
                // On the network path callType is left unchanged. lastOrderDelegate re-enters
                // showLastOrder after the result, and that later pass sets callType to 300 if it
                // takes the database branch.
                startProgressDialog("Please wait...", activity);
                HandleLastOrder handleLastOrder = new HandleLastOrder(lastOrderDelegate);
                handleLastOrder.startNwConnection();
            } else {
                // callType must be set before querying so that queryDatabaseForData and
                // sortByOption's fallback branch read the last_order table.
                callType = 300;
                queryDatabaseForData(callType);
                sortByOption(currentSort);
            }
        } else {
            showHideViewsForPH(View.GONE);
        }


    }

    public void showCompleteHistory() {

        // Sets callType back to 200 so the fallback branch and queries use purchase_history after
        // returning from the last-order tab.
        callType = 200;
        queryDatabaseForData(callType);
        sortByOption(currentSort);
    }

    // NW handler
    private HandleLastOrder.LastOrderNWDelegate lastOrderDelegate = new HandleLastOrder.LastOrderNWDelegate() {
        // A positive orderId re-enters showLastOrder, which reads the database once its timestamp
        // is within 30 minutes. Zero or a negative id hides the list and shows the no-last-order
        // message.
        @Override
        public void onLastOrderRetrieved(int orderId) {
            endProgressDialog();
            if (orderId > 0) {

                showLastOrder();

            } else {
                showHideViewsForPH(View.GONE);
                showNoLastOrderMessage(true);
            }
        }

        @Override
        public void onError(NetworkError errorResponse) {
            // The empty last-order state is shown under the error dialog. Retry re-enters
            // showLastOrder, which starts another network call while the last-order timestamp is
            // still over 30 minutes old.
            showHideViewsForPH(View.GONE);
            showNoLastOrderMessage(true);
            DialogInterface.OnClickListener positiveButtonListener =
                    //Retry operation click listener
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLastOrder();
                        }
                    };
            DialogInterface.OnClickListener negativeButtonListener =
                    //Dismiss dialog click listener
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
            displayServerErrors(errorResponse.getErrorCode(), errorResponse.getErrorString(), positiveButtonListener,
                                negativeButtonListener);
        }
    };

    /**
     * Loads lazily: each cache is queried only while null or empty, and only rows with isdeleted =
     * 0 are read. A type of 200 reads purchase_history; any other value reads last_order. For
     * example, with "Aisles" selected the aisle cache loads once and is reused on later calls. An
     * empty result is queried again on each call.
     */
    private void queryDatabaseForData(int type) {
        BaseDBManager base = new BaseDBManager();

        if (type == 200) {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                if (arrayProductObjectSBA == null || arrayProductObjectSBA.size() < 1) {
                    arrayProductObjectSBA = base.getCustomProductArrayForAisleView("purchase_history",
                                                                                   "isdeleted = ?",
                                                                                   new String[]{String.valueOf(0)},
                                                                                   ORDER_BY);
                }
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                if (arrayProductObjectBOGO == null || arrayProductObjectBOGO.size() < 1) {
                    arrayProductObjectBOGO = base.getCustomProductArrayForAisleView("purchase_history",
                                                                                    "isdeleted = ?",
                                                                                    new String[]{
                                                                                            String.valueOf(0)},
                                                                                    bogoOrderBy);
                    // BOGO rows from the aisle-view query go through Utils.clearHeadersLayout
                    // before being cached; the aisle cache is stored as the query returns it.
                    arrayProductObjectBOGO = Utils.clearHeadersLayout(arrayProductObjectBOGO);
                }
            } else {
                if (arrayProductObject == null || arrayProductObject.size() < 1) {
                    arrayProductObject = base.getProductArray("purchase_history",
                            "isdeleted = ?",
                            new String[]{String.valueOf(
                                    0)});
                }
            }
        } else {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                if (arrayLastOrderObjectSBA == null || arrayLastOrderObjectSBA.size() < 1) {
                    arrayLastOrderObjectSBA = base.getCustomProductArrayForAisleView("last_order",
                                                                                     "isdeleted = ?",
                                                                                     new String[]{
                                                                                             String.valueOf(0)},
                                                                                     ORDER_BY);
                }
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                if (arrayLastOrderObjectBOGO == null || arrayLastOrderObjectBOGO.size() < 1) {
                    arrayLastOrderObjectBOGO = base.getCustomProductArrayForAisleView("last_order",
                                                                                      "isdeleted = ?",
                                                                                      new String[]{
                                                                                              String.valueOf(0)},
                                                                                      bogoOrderBy);
                    arrayLastOrderObjectBOGO = Utils.clearHeadersLayout(arrayLastOrderObjectBOGO);
                }
            } else {
                if (arrayLastOrderObject == null || arrayLastOrderObject.size() < 1) {
                    arrayLastOrderObject = base.getProductArray("last_order",
                                                                "isdeleted = ?",
                                                                new String[]{String.valueOf(
                                                                        0)});
                }
            }
        }

    }

    /**
     * Reloads the cache for the current label unconditionally and pushes it into the existing
     * adapter, so the tab's adapter must already exist; refreshAdapter catches any exception
     * thrown here. Aisle and plain reloads pass a null selection, so rows with any isdeleted value
     * are read, while BOGO reloads keep isdeleted = 0.
     */
    private void queryDatabaseForceRefresh(int type) {
        BaseDBManager base = new BaseDBManager();

        if (type == 200) {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                arrayProductObjectSBA = base.getCustomProductArrayForAisleView("purchase_history",
                                                                               null,
                                                                               null,
                                                                               ORDER_BY);
                adapter.setProductObj(arrayProductObjectSBA);
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                arrayProductObjectBOGO
                        = base.getCustomProductArrayForAisleView("purchase_history",
                                                                 "isdeleted = ?",
                                                                 new String[]{String.valueOf(
                                                                         0)},
                                                                 bogoOrderBy);
                arrayProductObjectBOGO = Utils.clearHeadersLayout(arrayProductObjectBOGO);
                adapter.setProductObj(arrayProductObjectBOGO);
            } else {
                arrayProductObject = base.getProductArray("purchase_history", null, null);
                adapter.setProductObj(arrayProductObject);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                arrayLastOrderObjectSBA
                        = base.getCustomProductArrayForAisleView("last_order",
                                                                 null,
                                                                 null,
                                                                 ORDER_BY);
                adapterLastOrder.setProductObj(arrayLastOrderObjectSBA);
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                arrayLastOrderObjectBOGO
                        = base.getCustomProductArrayForAisleView("last_order",
                                                                 "isdeleted = ?",
                                                                 new String[]{String.valueOf(
                                                                         0)},
                                                                 bogoOrderBy);
                arrayLastOrderObjectBOGO = Utils.clearHeadersLayout(arrayLastOrderObjectBOGO);
                adapterLastOrder.setProductObj(arrayLastOrderObjectBOGO);
            } else {
                arrayLastOrderObject = base.getProductArray("last_order", null, null);
                adapterLastOrder.setProductObj(arrayLastOrderObject);
            }
            adapterLastOrder.notifyDataSetChanged();
        }


        // sortByOption then finds the refreshed cache non-empty, keeps it and installs a new
        // adapter over it.
        sortByOption(currentSort);

        recyclerView.requestFocus();
        // Removing the item animator turns off change animations for this list from here on.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Like queryDatabaseForceRefresh but limited to one department. For example, filterSelected
     * "Bakery" gives selection "dept_name = ?" with args {"Bakery"}. Under the BOGO label it
     * becomes "dept_name = ? AND isdeleted = ?" with args {"Bakery", "0"}.
     */
    private void queryDatabaseForceRefreshWithFilter(int type, String filterSelected) {
        BaseDBManager base = new BaseDBManager();

        String selection = "dept_name = ?";
        String[] args = {filterSelected};

        if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
            selection = "dept_name = ?" + " AND " + "isdeleted"
                    + " = ?";
            args = new String[]{filterSelected, String.valueOf(0)};
        }

        // Type 200 targets purchase_history and any other value targets last_order, each pushing
        // the reloaded cache into the adapter for that tab.
        if (type == 200) {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                arrayProductObjectSBA = base.getCustomProductArrayForAisleView("purchase_history",
                                                                               selection,
                                                                               args,
                                                                               ORDER_BY);
                adapter.setProductObj(arrayProductObjectSBA);
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                arrayProductObjectBOGO
                        = base.getCustomProductArrayForAisleView("purchase_history",
                                                                 selection,
                                                                 args,
                                                                 bogoOrderBy);
                arrayProductObjectBOGO = Utils.clearHeadersLayout(arrayProductObjectBOGO);
                adapter.setProductObj(arrayProductObjectBOGO);
            } else {
                arrayProductObject = base.getProductArray("purchase_history", selection, args);
                adapter.setProductObj(arrayProductObject);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                arrayLastOrderObjectSBA
                        = base.getCustomProductArrayForAisleView("last_order",
                                                                 selection,
                                                                 args,
                                                                 ORDER_BY);
                adapterLastOrder.setProductObj(arrayLastOrderObjectSBA);
            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                arrayLastOrderObjectBOGO
                        = base.getCustomProductArrayForAisleView("last_order",
                                                                 selection,
                                                                 args,
                                                                 bogoOrderBy);
                arrayLastOrderObjectBOGO = Utils.clearHeadersLayout(arrayLastOrderObjectBOGO);
                adapterLastOrder.setProductObj(arrayLastOrderObjectBOGO);
            } else {
                arrayLastOrderObject = base.getProductArray("last_order", selection, args);
                adapterLastOrder.setProductObj(arrayLastOrderObject);
            }
            adapterLastOrder.notifyDataSetChanged();
        }

        sortByOption(currentSort);

        recyclerView.requestFocus();
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Cart and search items are made visible, and the cart badge is refreshed, only when a
        // menu is supplied. The custom action bar is set up in either case.
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_cart);
            item.setVisible(true);
            MenuItem item2 = menu.findItem(R.id.menu_search);
            item2.setVisible(true);
            showOrHideBadge();
        }

        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, "");
        showCustomActionBar(true, thisFragment, null, properties);
    }

    /**
     * Adds a decoration that fills the gap left while rows animate into place with the app base
     * color. The ColorDrawable is created on the first onDraw and reused after that.
     */
    private void setUpAnimationDecoratorHelper() {

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // we want to cache this and not allocate anything repeatedly in the onDraw method
            Drawable background;
            boolean initiated;

            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(ShopByHistoryLanding.this.getContext(),
                                                                      R.color.app_base_color));
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (!initiated) {
                    init();
                }

                // only if animations are running
                if (parent.getItemAnimator().isRunning()) {

                    // Full list width is painted. top and bottom stay 0 when no row is moving
                    // vertically, so the drawable then gets zero height and nothing shows.
                    int left = 0;
                    int right = parent.getWidth();
                    int top = 0;
                    int bottom = 0;

                    int childCount = parent.getLayoutManager().getChildCount();
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);

                        // A negative translationY means the row is drawn above its layout slot and
                        // is moving down. A positive one means it is below its slot and moving up.
                        // The loop keeps the last down-moving row and the first up-moving row.
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // Example: a down-moving row with bottom 400 and translationY -100 gives top
                    // 300. An up-moving row with top 400 and translationY 100 gives bottom 500, so
                    // the band 300 to 500 is painted.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        // Only down-moving rows: the band runs from the row's drawn bottom to its
                        // layout bottom. For example, bottom 400 with translationY -100 paints 300
                        // to 400.
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        // Only up-moving rows: the band runs from the row's layout top to its
                        // drawn top.
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });

    }

    @Override
    public void launchProductView(Bundle bundle) {

        // Opens the product view with the caller's bundle, added under the "shopbyaislepod" and
        // "shopbyhistory" tags.
        ProductPodFragmentMVVM nextFragment = new ProductPodFragmentMVVM();
        nextFragment.setArguments(bundle);
        addFragment(nextFragment, "shopbyaislepod", "shopbyhistory");
    }


    @Override
    public void onStop() {
        super.onStop();
        try {

            // ids of products marked as deleted in purchase history
            ArrayList<String> listOfItemId = getListOfProductIds();
            for (final String item : listOfItemId) {
                HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate delegate
                        = new HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate() {
                    @Override
                    public void onItemRemoved(String productId) {
                        Log.v(TAG, "Item removed from history " + item);
                    }

                    @Override
                    public void onError(NetworkError errorResponse) {

                    }
                };

                HandleRemoveItemPurchaseHistory handleRemoveItemPurchaseHistory
                        = new HandleRemoveItemPurchaseHistory(delegate, item);
                handleRemoveItemPurchaseHistory.startNwConnection();
            }

            // Ends the analytics state of the tab that was showing; any viewType other than
            // LAST_ORDER counts as the complete list.
            if (viewType != LAST_ORDER) {
                AnalyticsReporter.trackEndState(AnalyticsScreen.SHOP_BY_HISTORY_COMPLETE_LIST);
            } else {
                AnalyticsReporter.trackEndState(AnalyticsScreen.SHOP_BY_HISTORY_LAST_ORDER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Collects product_id from every purchase_history row with isdeleted = 1. A null cursor yields
     * an empty list, and each flagged row adds one entry even if ids repeat.
     */
    private ArrayList<String> getListOfProductIds() {
        ArrayList<String> listOfItemIds = new ArrayList<>();

        Cursor removedProduct = new BaseDBManager().fetchData("purchase_history",
                                                              new String[]{"_id,product_id"},
                                                              "isdeleted = ?",
                                                              new String[]{String.valueOf(
                                                                      1)},
                                                              null,
                                                              null,
                                                              null);

        if (null != removedProduct) {
            while (removedProduct.moveToNext()) {
                listOfItemIds.add(removedProduct.getString(removedProduct.getColumnIndex("product_id")));
            }
        }
        return listOfItemIds;
    }

    /**
     * Same as getListOfProductIds but reads flagged rows from the last_order table.
     */
    private ArrayList<String> getListOfLastOrderIds() {
        ArrayList<String> listOfItemIds = new ArrayList<>();

        Cursor removedLastOrder = new BaseDBManager().fetchData("last_order",
                                                                new String[]{"_id,product_id"},
                                                                "isdeleted = ?",
                                                                new String[]{String.valueOf(
                                                                        1)},
                                                                null,
                                                                null,
                                                                null);

        if (null != removedLastOrder) {

            while (removedLastOrder.moveToNext()) {
                listOfItemIds.add(removedLastOrder.getString(removedLastOrder.getColumnIndex("product_id")));
            }
        }
        return listOfItemIds;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            try {
                // Top margin for the container. In modify-order mode the banner height is added;
                // for example, a 56 px bar and a 24 px patch give 80 px.
                int defaultMargin = getResources().getDimensionPixelSize(R.dimen.collapse_app_bar_height);
                int marginToSet;
                // Extra margin for the modify order banner
                if (MainActivity.isInModifyOrderMode()) {
                    marginToSet = defaultMargin + getResources().getDimensionPixelSize(R.dimen.green_patch_height);
                } else {
                    marginToSet = defaultMargin;
                }
                ((MainActivity) getActivity()).setMarginToConatiner(marginToSet);
                // On becoming visible the bottom bar is shown, the tab is reselected and the list
                // is reloaded from the database. Any exception in these steps is caught and
                // printed.
                if (activity != null) {
                    activity.showHideBottomBarWhenRequired(true);
                }
                activity.launchTab(BottomNavigationBar.BNB_SCAN_ITEM_POSITION);
                refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the base refresh, the cache for the current sort and callType is reloaded
     * unconditionally. Exceptions, such as a missing adapter for the tab, are caught and printed.
     */
    @Override
    public void refreshAdapter() {
        try {
            super.refreshAdapter();
            queryDatabaseForceRefresh(callType);
        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }

    /**
     * Builds the dialog's choices: an "Aisles" title entry followed by each distinct non-null
     * department name, sorted by String's case-sensitive order. For example, departments Produce,
     * Bakery, Produce and null give the title, Bakery, Produce. Entries whose names are already in
     * mFilterListNames come back pre-selected.
     */
    private ArrayList<FilterObject> getFilterList(ArrayList<ProductObject> productList) {

        ArrayList<FilterObject> mFilterList = new ArrayList<>();
        HashSet<String> deptHashSet = new HashSet<>();

        for (ProductObject obj : productList) {
            if (obj.getDepartmentName() != null) {
                deptHashSet.add(obj.getDepartmentName());
            }
        }

        List<String> deptList = new ArrayList<>(deptHashSet);
        Collections.sort(deptList);

        // Aisle Title
        FilterObject deptTitleObject = new FilterObject.FilterObjectBuilder("Aisles", FilterType.FILTER_TITLE_AISLE,
                                                                            false).build();
        deptTitleObject.setVisible(true);
        mFilterList.add(deptTitleObject);

        // Adding aisle names to Filter Objects
        for (String aisle : deptList) {
            if (aisle != null) {
                FilterObject aisleObject
                        = new FilterObject.FilterObjectBuilder(aisle, FilterType.FILTER_AISLE_NAME, false).build();
                aisleObject.setVisible(true);
                aisleObject.setSelected(mFilterListNames.contains(aisle));
                mFilterList.add(aisleObject);
            }
        }

        return mFilterList;
    }

    /**
     * Keeps rows whose aisle name, or non-null department name, is among the selected names. If
     * nothing matches, including when no filter is selected, the input list itself is returned, so
     * the full list shows. Example: selection {Bakery} with rows in Bakery and Produce keeps only
     * the Bakery row.
     */
    private ArrayList<ProductObject> applyFilter(ArrayList<ProductObject> productList) {

        ArrayList<ProductObject> filteredProduct = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {

            if (mFilterListNames.contains(productList.get(i).getAisleName()) || (productList.get(i)
                                                                                         .getDepartmentName() != null && mFilterListNames.contains(
                    productList.get(i).getDepartmentName()))) {
                filteredProduct.add(productList.get(i));
            }

        }

        if (!(filteredProduct.isEmpty())) {
            return filteredProduct;
        } else {
            return productList;
        }
    }

    @Override
    public void onFilterSortSaved(ArrayList<FilterObject> mFilterList,
                                  int currentSort,
                                  FilterSortDialogFragment.CHANGED_METHOD method) {
        // The filter list and sort index from the dialog replace the current ones.
        this.mFilterList = mFilterList;
        this.currentSort = currentSort;
        // Selected names are rebuilt only from a non-empty list. A null or empty list keeps the
        // earlier selection, so the filter persists.
        if (this.mFilterList != null && this.mFilterList.size() > 0) {
            mFilterListNames.clear();
            for (FilterObject obj : this.mFilterList) {
                if (obj.isSelected()) {
                    mFilterListNames.add(obj.getName());
                }
            }
        }

        // Re-runs the whole display path with the new sort and selection, which also builds a new
        // adapter.
        sortByOption(this.currentSort);
    }
}
