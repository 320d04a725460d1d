/*
 * Shows the promo-code eligible products from the local database in a RecyclerView and lets the
 * user re-sort them or open a product's detail screen. Two lists are kept: arrayProductObjectSBA
 * holds the aisle-grouped query result, and products holds a flat list that is either supplied
 * through setProducts or reloaded by refreshAdapter. initViews loads the sort labels, builds the
 * adapter and applies the current sort. Every later change (a sort choice, the fragment being
 * shown again, a cart result) goes through sortByOption or refreshAdapter, and both keep
 * currentSort as the one record of which list and label are shown.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.listener.SortDataInterface;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;

import java.util.ArrayList;

/**
 * Fragment class to display the list of eligible promo code products
 * and also responsible for launching product detail fragment.
 */

public class PromoListFragment extends BaseGalleryFragment implements SortDataInterface {

    /**
     * Dialog choice handler: the chosen row index is passed straight to the two-argument
     * sortByOption overload on the flat products list, and then the dialog is dismissed.
     */
    protected DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            sortByOption(which, products);
            dialog.cancel();
        }
    };
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private PromoCode po;
    private ArrayList<ProductObject> products;
    private ArrayList<ProductObject> arrayProductObjectSBA;
    private RecyclerView.LayoutManager layoutManager;
    private PromoListFragment thisFragment;
    private String currentFragTAG = "";
    private String callingFragTAG = "";
    private BaseDBManager db;
    /**
     * Index into options. It starts at 3, which matches the position given to MainActivity in
     * initViews, so sort_values_promo must have at least four entries.
     */
    private int currentSort = 3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible again does it restore its chrome and reload data,
        // because another screen may have changed the cart or the margins while it was hidden; any
        // failure here is only logged.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promo_code_item_detail_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        thisFragment = this;

        ((MainActivity) getActivity()).showHideBottomSearchBar(true);
        // Options must be loaded before initializeAdapters and sortByOption, since both index into
        // this array.
        options = activity.getResources().getStringArray(R.array.sort_values_promo);
        setOptions(options);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        float bottom_offset = getResources().getDimension(R.dimen.bottom_offset_dp);
        ((MainActivity) getActivity()).setSelectedSortPosition(3);
        bottomOffsetDecoration = new BottomOffsetDecoration((int) bottom_offset);
        addBottomPadding(recyclerView);
        initializeAdapters();
        // Applies the starting sort, which also replaces the options[0] label that
        // initializeAdapters leaves on the adapter with the label for currentSort.
        sortByOption(currentSort);
    }

    /**
     * Builds the adapter around the aisle-view query result and attaches it. The header row is
     * added to the list before it goes to the RecyclerView. The sort label changes more than once
     * here and ends as options[0].
     */
    private void initializeAdapters() {
        arrayProductObjectSBA = queryEligibleItemListFromDatabase();

        adapter = new NewProductPodAdapter(activity, arrayProductObjectSBA, thisFragment,
                R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
        addHeaderRow(arrayProductObjectSBA);
        adapter.setSetSortText(options[currentSort]);
        addHeaderRow(products);

        recyclerView.setAdapter(adapter);
        adapter.setSetSortText(options[0]);
        adapter.notifyDataSetChanged();
        adapter.setSetSortText(options[0]);
    }

    /**
     * Creates the database manager on first use and queries the promo_code_products table with no
     * further arguments.
     */
    private ArrayList<ProductObject> queryEligibleItemListFromDatabase() {
        if (db == null) {
            db = new BaseDBManager();
        }
        return db.getCustomProductArrayForAisleViewExpanded("promo_code_products", null, null, null);
    }

    /**
     * Stores the option as currentSort. An entry equal to "Aisles" (ignoring case) shows the
     * grouped list. Any other entry sorts the flat products list through the two-argument
     * overload. In both branches the header and footer rows are removed before the list is swapped
     * or sorted, so they are not treated as products, and only the header is added back. An empty
     * or null list leaves the adapter's data as it was, but the adapter is still refreshed and
     * relabelled.
     */
    @Override
    public void sortByOption(int option) {

        String positionName = options[option];

        currentSort = option;

        if (positionName.equalsIgnoreCase("Aisles")) {

            if (arrayProductObjectSBA.size() > 0) {
                removeHeaderRow(arrayProductObjectSBA);
                removeFooterRow(arrayProductObjectSBA);
                adapter.setProductObj(arrayProductObjectSBA);
                addHeaderRow(arrayProductObjectSBA);
            }

        } else {

            if (products != null && products.size() > 0) {
                removeHeaderRow(products);
                removeFooterRow(products);

                sortByOption(option, products);
                adapter.setProductObj(products);
                addHeaderRow(products);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        adapter.notifyDataSetChanged();
        adapter.setSetSortText(options[option]);
    }


    @Override
    public void onNetworkResultModifyCart() {
        // Cart results can arrive after the fragment is detached or while it is hidden behind
        // another one; refreshing only when it is added and visible avoids touching views that are
        // not on screen.
        if (isAdded() && isVisible()) {

            refreshAdapter();
        }
    }

    /**
     * delegate method to prepare option menu
     *
     * @param menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            MenuItem cart = menu.findItem(R.id.menu_cart);
            // The cart and search actions are shown and the scan action is hidden on this screen;
            // the cart badge is then brought up to date.
            cart.setVisible(true);
            MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            searchMenuItem.setVisible(true);
            MenuItem search = menu.findItem(R.id.menu_scan);
            search.setVisible(false);
            showOrHideBadge();

        }
        ((MainActivity) getActivity()).setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));

        ActionBarProperties actionbarProperties = new ActionBarProperties(0, View.GONE, View.GONE,
                getString(R.string.eligible_items));
        showCustomActionBar(true, thisFragment, null, actionbarProperties);
    }

    @Override
    protected void fetchData() {//not implemented
    }

    @Override
    void initializePresenter() {//not implemented
    }

    public ArrayList<ProductObject> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductObject> products) {
        this.products = products;
    }

    public PromoCode getPromoCode() {
        return po;
    }

    public void setPromoCode(PromoCode po) {
        this.po = po;
    }

    @Override
    public void launchProductView(Bundle productBundle) {

        // The detail fragment is added on top of this one rather than replacing it, and goes on
        // the back stack under "searchflow", so pressing Back returns to this list with its state
        // intact.
        ProductPodFragmentMVVM nextFrag = new ProductPodFragmentMVVM();
        nextFrag.setArguments(productBundle);
        activity.fm.beginTransaction()
                .add(R.id.fragment_container, nextFrag, "searchflow")
                .addToBackStack("searchflow")
                .commit();

    }

    @Override //not implemented
    public void updateAll() {

    }

    @Override //not implemented
    public void showPromoCodeDetailsWeb() {

    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String fragName) {
        this.currentFragTAG = fragName;
    }

    @Override
    public String getCallingFragmentTAG() {
        return this.callingFragTAG;
    }

    @Override
    public void setCallingFragmentTAG(String fragName) {
        this.callingFragTAG = fragName;
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();

        try {
            // A local manager is used here instead of the lazily created field.
            BaseDBManager db = new BaseDBManager();
            // The aisle sort reloads only the grouped list through the non-expanded aisle query.
            // The other sorts reload both the expanded grouped list and the flat products list,
            // and create and attach the adapter if it does not exist yet.
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                arrayProductObjectSBA = db.getCustomProductArrayForAisleView("promo_code_products", null, null, null);
                adapter.setProductObj(arrayProductObjectSBA);
            } else {

                arrayProductObjectSBA = queryEligibleItemListFromDatabase();
                products = db.getProductArray("promo_code_products", null, null);

                if (adapter == null) {
                    adapter = new NewProductPodAdapter(activity, arrayProductObjectSBA, thisFragment,
                            R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setProductObj(arrayProductObjectSBA);
                }
                adapter.setSetSortText(options[currentSort]);
            }

            adapter.notifyDataSetChanged();
            // Re-running the current sort puts the header row back and re-sorts the freshly loaded
            // data; any exception in this refresh is ignored.
            sortByOption(currentSort);
        } catch (Exception e) {

        }

    }

    @Override
    public void onSortData(int option) {
        if (((MainActivity) getActivity()).isValueChanged) {
            ((MainActivity) getActivity()).isValueChanged = false;
            sortByOption(((MainActivity) getActivity()).getSelectedSortPosition());
        }
    }
}
