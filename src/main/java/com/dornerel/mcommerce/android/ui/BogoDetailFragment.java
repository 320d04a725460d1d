/*
 * Shows the BOGO products of one department and lets the user sort and filter them. The department
 * name and the specials id come from the fragment arguments. fetchData loads the products over the
 * network, but on success it ignores the list the callback receives: sortByOption rebuilds the
 * adapter from the local database, queried by department name. Two cached lists are kept, a flat
 * one and an aisle-grouped one. Which one is shown depends on whether options[currentSort] reads
 * "Aisles". Results from the sort screen (onSortData) and the filter dialog (onFilterSortSaved)
 * both end in sortByOption(int). refreshAdapter wraps that rebuild so the scroll position is kept.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.listener.SortDataInterface;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleBogoProduct;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * This class displays the list of BOGO Deals for a selected department type. Selected department
 * name is displayed as header and below that it shows the list of BOGO Deals in that department
 */
public class BogoDetailFragment extends BaseFilterGalleryFragment implements View.OnClickListener, SortDataInterface {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private Button btnAddAll;
    /**
     * Holds the layout manager state only for the span of refreshAdapter, so the rebuilt list can
     * reopen at the same scroll position.
     */
    private Parcelable recyclerViewState;
    private View modifyView;

    /**
     * Read from the "selectionarg1" argument. It is both the action bar title and the only value
     * bound to the "dept_name = ?" selection.
     */
    private String deptName;

    private BogoDetailFragment thisFragment;

    /**
     * Read from the "selectionarg" argument and passed to HandleBogoProduct to pick which BOGO
     * products to download.
     */
    private String bogoSpecialsId;

    private final String SQL_SELECTION = "isModifyOrder = ? ";
    private String[] SQL_SELECTIONARG = new String[]{"1"};

    /*****
     * FOR SORT
     *******/
    private int currentSort = 2;

    /**
     * Flat product list, loaded lazily. prepareAdapters and queryEligibleItemFromDatabase query
     * only when it is null or empty, so later re-sorts reuse the same rows.
     */
    private ArrayList<ProductObject> arrayProductObject;
    /**
     * Aisle-grouped list used when the current sort option is "Aisles". It is cached under the
     * same null-or-empty rule as the flat list.
     */
    private ArrayList<ProductObject> arrayProductObjectSBA;

    private String selection = "dept_name = ?";
    /**
     * Built in initViews as a one-element array holding deptName; it stays null until then.
     */
    private String[] selectionArg;

    private NewProductPodAdapter adapter;

    private Button buttonModifyChanges;
    private TextView modifyTextView, tvModifyOrderDate;

    /**
     * Navigation tags set by whoever adds this fragment. For example, BogoFragment sets the
     * current tag to "bogodetails".
     */
    private String currentFragTAG = "";
    private String callingFragTAG = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buy_one_get_one_detail, container, false);

        // Analytics - Set the page name for current screen.
        AdobeAnalytics.trackState("deals", "deals", "bogo",
                getArguments().getString("selectionarg1"));

        initViews(v);
        return v;
    }

    @Override
    protected void fetchData() {
        // The dialog is closed in both callbacks, so a failed request does not leave it spinning.
        startProgressDialog("Please wait...", activity);

        HandleBogoProduct.BogoProductNWDelegate bogoProdNWDelegate = new HandleBogoProduct.BogoProductNWDelegate() {
            @Override
            public void onBogoProductsReceived(List<ProductObject> bogoProductList) {
                endProgressDialog();
                // Re-sorting with the saved index rebuilds the adapter from the database, so the
                // screen keeps whichever sort the user last picked.
                sortByOption(currentSort);
            }

            @Override
            public void onError(NetworkError networkError) {
                endProgressDialog();

                DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry calls fetchData again, which reopens the progress dialog and
                        // starts a fresh request with the same specials id.
                        fetchData();
                    }
                };

                DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };

                // The error code and text come straight from the NetworkError; the two listeners
                // become the retry and dismiss choices of the error display.
                displayServerErrors(networkError.getErrorCode(), networkError.getErrorString(), retryListener, dismissListener);
            }

        };

        HandleBogoProduct bogoProductsHandler = new HandleBogoProduct(bogoProdNWDelegate, bogoSpecialsId);
        bogoProductsHandler.startNwConnection();
    }

    /**
     * Initialses the views in the flyout.
     *
     * @param v : Main View from which the views inside the fragment need to be created.
     */
    protected void initViews(View v) {
        super.initViews(v);

        activity = (MainActivity) getActivity();
        thisFragment = this;

        actionBar.setTitle(getString(R.string.specials_title));


        // Whatever options the caller set before adding this fragment are replaced here. Every
        // later options[currentSort] lookup and the sort screen use this deals array.
        setOptions(activity.getResources().getStringArray(R.array.sort_values_for_deals));

        final Bundle bundle = thisFragment.getArguments();
        // With no arguments, deptName stays null, so selectionArg becomes {null} and the title has
        // no department name.
        if (bundle != null) {
            bogoSpecialsId = (String) bundle.get("selectionarg");
            deptName = (String) bundle.get("selectionarg1");
        }
        selectionArg = new String[]{deptName};


        /*****
         * Recycle View Setting
         */
        recyclerView = v.findViewById(R.id.recycler_view);

        // getDimension already converts the resource to pixels; the cast to int only drops the
        // fraction.
        float dpi = getResources().getDimension(R.dimen.bottom_offset_dp);
        bottomOffsetDecoration = new BaseFragment.BottomOffsetDecoration((int) dpi);
        addBottomPadding(recyclerView);

        modifyView = v.findViewById(R.id.modifyOrderText);
        modifyTextView = modifyView.findViewById(R.id.tvModifyOrderMessage);
        tvModifyOrderDate = modifyView.findViewById(R.id.tvModifyOrderDate);
        buttonModifyChanges = modifyView.findViewById(R.id.buttonModifyChanges);
        buttonModifyChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Runs after the banner views are found, because it both fills and may hide them.
        setModifyTextView();

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Shows the modify-order banner only when the stored modify order number and delivery time are
     * both non-empty; otherwise the whole banner is set to GONE. The first 35 characters of the
     * message are made bold. If the message is shorter than that, setSpan throws, the catch prints
     * it, and the text stays plain.
     */
    private void setModifyTextView() {
        OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
        if (!TextUtils.isEmpty(orderPreferences.getModifyOrderNumber()) && !TextUtils.isEmpty(orderPreferences.getModifyOrderDeliveryTime())) {
            tvModifyOrderDate.setText(orderPreferences.getModifyDisplayDeliveryTime());
            try {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(modifyTextView.getText().toString());
                spannableStringBuilder.setSpan(
                        boldSpan, 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                modifyTextView.setText(spannableStringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            modifyView.setVisibility(View.GONE);
        }
    }

    /**
     * Method to handle prepare the options menu for the actionbar.
     *
     * @param menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            // Cart and search stay visible on this screen while scan is hidden; the badge is
            // refreshed only when a menu exists.
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        ((MainActivity) getActivity()).setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));
        // The custom action bar shows the department name as its title.
        ActionBarProperties actionBarProperties = new ActionBarProperties(0, View.GONE, View.GONE, deptName);
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }

    @Override
    public void sortByOption(int sort) {

        startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());

        // Stored before prepareAdapters runs, because that method reads options[currentSort] to
        // choose the list and the row layouts. An index outside the options array throws here.
        currentSort = sort;
        prepareAdapters();
        sortByOption(sort, null);
        // Example: if options[sort] is "aisles" in any letter case, the grouped list is shown; any
        // other label shows the flat list.
        if (options[sort].equalsIgnoreCase("Aisles")) {
            /**Refresh Adapter Data****/
            if (arrayProductObjectSBA == null) {
                prepareAdapters();
            } else {
                // Header rows are stripped from the cached list before applyFilter, and the
                // filtered result replaces the adapter's data.
                removeHeaderRow(arrayProductObjectSBA);
            }
            adapter.setProductObj(applyFilter(arrayProductObjectSBA));
        } else {
            if (arrayProductObject == null) {
                prepareAdapters();
            } else {
                removeHeaderRow(arrayProductObject);
            }
            // Only the flat list goes through the two-argument sort. The aisle list keeps the
            // order returned by getProductsAisleView.
            sortByOption(sort, arrayProductObject);
            adapter.setProductObj(applyFilter(arrayProductObject));
        }
        adapter.notifyDataSetChanged();
        // The adapter gets the chosen label so it can show the current sort.
        adapter.setSetSortText(options[sort]);

        endProgressDialog();
    }

    /**
     * Open Product Details screen for a particular product
     *
     * @param bundle
     */
    @Override
    public void launchProductView(Bundle bundle) {
        ProductPodFragmentMVVM productPodFragment = new ProductPodFragmentMVVM();
        productPodFragment.setArguments(bundle);
        // The product screen is added on top rather than replacing this one, and is put on the
        // "searchflow" back stack, so Back returns to this list.
        activity.fm.beginTransaction().add(R.id.fragment_container, productPodFragment, "searchflow").addToBackStack("searchflow").commit();
    }

    /**
     * Data Base Fetch for Adapter.
     */
    private void prepareAdapters() {

        // Builds a new adapter on every call and attaches it to the RecyclerView, which resets the
        // scroll position. The database is read only when the chosen list is not cached yet. The
        // aisle path queries getProductsAisleView grouped by "aisle_name"; the flat path uses
        // getProductArray. Both filter on the department name.
        startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());

        BaseDBManager manager = new BaseDBManager();
        if (options[currentSort].equalsIgnoreCase("Aisles")) {
            // Example: on the first "Aisles" sort the list is empty and gets queried. A second
            // "Aisles" sort reuses it without a query.
            if (arrayProductObjectSBA == null || arrayProductObjectSBA.size() < 1)
                arrayProductObjectSBA = manager.getProductsAisleView("bogo", new String[]{"aisle_name"}, selection, selectionArg);
            adapter = new NewProductPodAdapter(activity, arrayProductObjectSBA, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.specials_bogo_header);
        } else {
            if (arrayProductObject == null || arrayProductObject.size() < 1) {
                arrayProductObject = manager.getProductArray("bogo", selection, selectionArg);
            }
            adapter = new NewProductPodAdapter(activity, arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.specials_bogo_header);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setSetSortText(options[currentSort]);
        endProgressDialog();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Shares the flat-list cache with prepareAdapters, so whichever of the two runs first does the
     * only query.
     */
    @Override
    protected List<ProductObject> queryEligibleItemFromDatabase() {
        BaseDBManager manager = new BaseDBManager();
        if (arrayProductObject == null || arrayProductObject.size() < 1) {
            arrayProductObject = manager.getProductArray("bogo", selection, selectionArg);
        }
        return arrayProductObject;
    }

    @Override
    public void onFilterSortSaved(ArrayList<FilterObject> mFilterList, int currentSort, FilterSortDialogFragment.CHANGED_METHOD changed_method) {
        // The dialog passes back both the filter list and the sort index, so each replaces the
        // stored value before re-sorting.
        this.mFilterList = mFilterList;
        this.currentSort = currentSort;
        // Counts only selected filters. Example: three filters with two selected gives
        // filterCounter 2 and two names. If the list is null or empty, the counter is 0 but the
        // old names are not cleared.
        filterCounter = 0;
        if (this.mFilterList != null && this.mFilterList.size() > 0) {
            mFilterListNames.clear();
            for (FilterObject filterObject : mFilterList) {
                if (filterObject.isSelected()) {
                    filterCounter++;
                    mFilterListNames.add(filterObject.getName());
                }
            }
        }
        sortByOption(this.currentSort);
    }

    @Override
    public void onNetworkResultModifyCart() {
        //Do Nothing
    }

    @Override
    public void updateAll() {
        //Do Nothing
    }

    @Override
    void initializePresenter() {
        //Do Nothing
    }

    @Override
    public void setCurrentFragmentTAG(String tag) {
        currentFragTAG = tag;
    }

    @Override
    public void setCallingFragmentTAG(String currentFragTAG) {
        this.callingFragTAG = currentFragTAG;
    }

    @Override
    public String getCallingFragmentTAG() {
        return callingFragTAG;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; it restores the bottom bar, margin
        // and search bar, then reloads the list. Any exception is printed and leaves the screen as
        // it was.
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                ((MainActivity) getActivity()).setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);
                refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshAdapter() {
        // The state must be saved before sortByOption, because the rebuild attaches a new adapter
        // and loses the scroll position.
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        super.refreshAdapter();
        /**Refresh Adapter Data****/
        sortByOption(currentSort);
        if (recyclerViewState != null)
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    /**
     * Unlike prepareAdapters, this always re-queries the database. The aisle path uses
     * getGroupHeadersAisleView. The closing sortByOption then rebuilds the adapter again from the
     * newly cached lists.
     */
    private void refreshDatabaseForData() {
        BaseDBManager manager = new BaseDBManager();
        if (options[currentSort].equalsIgnoreCase("Aisles")) {
            arrayProductObjectSBA = manager.getGroupHeadersAisleView("bogo", new String[]{"aisle_name"}, selection, selectionArg);
            if (adapter == null) {
                adapter = new NewProductPodAdapter(activity, arrayProductObjectSBA, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.specials_bogo_header);
            }
            adapter.setProductObj(arrayProductObjectSBA);
        } else {
            arrayProductObject = manager.getProductArray("bogo", selection, selectionArg);
            if (adapter == null) {
                adapter = new NewProductPodAdapter(activity, arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.specials_bogo_header);
            }
            adapter.setProductObj(arrayProductObject);
        }
        adapter.notifyDataSetChanged();
        sortByOption(currentSort);
    }

    public void openSortOptions() {
        Bundle bundle = new Bundle();
        SortOptionsFragment sortFragment = new SortOptionsFragment();
        bundle.putString("searchterm", "");
        // This array matches the options set in initViews, so the selected position is
        // applied against the same list of labels.
        sortFragment.setSearchOptions(getResources().getStringArray(R.array.sort_values_for_deals));
        sortFragment.setSortListener(this);
        sortFragment.setArguments(bundle);
        // The current index is handed over so the sort screen opens with it selected; the user's
        // pick comes back through onSortData.
        activity.setSelectedSortPosition(currentSort);
        addFragment(sortFragment, "promolistdetails", "searchflow");
    }

    @Override
    public void onSortData(int which) {
        Log.v(TAG, "Sorting Applied");
        sortByOption(which);
    }

    @Override
    public int getFilterAisleType() {
        return 2;
    }
}
