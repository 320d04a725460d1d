/*
 * Shows the products that qualify for one promo code in a RecyclerView and lets the user sort and
 * filter them. The caller must set the products list and the PromoCode before the view is created,
 * because onCreateView and onViewCreated read both. initViews loads the sort labels into options
 * and sets up the list, and initilizeAdapters then builds the adapter and applies currentSort.
 * Every later change (a sort pick, saved filters, the fragment becoming visible again) goes
 * through sortByOption, which picks a source list by the label's text, strips header and footer
 * rows, sorts, and passes the result through applyFilter before it goes to the adapter.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.listener.SortDataInterface;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

public class PromoCodeDetailFragment extends BaseFilterGalleryFragment implements SortDataInterface {
    List<ProductObject> arrayProductObject;
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<ProductObject> products;
    /**
     * Aisle-view form of products, built by getCustomProductArrayForAisleView; the source for the
     * "Aisles" sort.
     */
    private List<ProductObject> arrayProductObjectSBA;
    /**
     * Rebuilt from the promo_code_products table each time the "Buy One, Get One Free" sort is
     * chosen or refreshed.
     */
    private List<ProductObject> arrayProductObjectBOGO;
    /**
     * Index into options; it sets both the sort applied and the label shown. sortByOption and
     * onFilterSortSaved overwrite it.
     */
    private int currentSort = 2;
    private PromoCodeDetailFragment thisFragment;
    private PromoCode po;
    private String currentFragTAG = "";
    private String callingFragTAG = "";
    /**
     * Passed as the ordering argument of the Buy One, Get One Free query.
     */
    private String bogoOrderBy = "promo_type,display_type,product_name ASC";

    public PromoCodeDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, and then reloads the products from
        // the database through refreshAdapter.
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                setMarginFromTopAction(SCREEN.PROMO_CODE_DETAIL);
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);

                refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_promo_code_detail, container, false);
        initViews(rootView);

        // Stays empty when no PromoCode was set, so analytics still records the screen.
        String code = "";
        if (po != null) {
            code = po.getPromoCode();
        }

        AnalyticsReporter.trackState(AnalyticsScreen.PROMO_DETAILS, null, code);

        return rootView;
    }

    private void initilizeAdapters() {
        if (mBaseDBManager == null) {
            mBaseDBManager = new BaseDBManager();
        }

        // Reads this.products, so setProducts must have been called before onViewCreated reaches
        // this method.
        arrayProductObjectSBA = mBaseDBManager.getCustomProductArrayForAisleView(this.products);

        adapter = new NewProductPodAdapter(activity,
            this.arrayProductObjectSBA, thisFragment,
            R.layout.pl_aisles_item_layout_tom,
            R.layout.pl_promo_details_header_with_sort_and_filter);

        /*
         Add Header row
         */
        addHeaderRowProductDetail(arrayProductObjectSBA);

        // The adapter is set up with the aisle list and the label of currentSort; sortByOption
        // below then swaps in whichever list that sort uses.
        adapter.setProductObj(this.arrayProductObjectSBA);
        adapter.setSetSortText(options[currentSort]);

        /*
         Add Header row
         */
        addHeaderRowProductDetail(this.products);

        recyclerView.setAdapter(adapter);
        adapter.setSetSortText(options[currentSort]);

        // With the default currentSort of 2, the first screen shows whatever list and order the
        // third label of sort_values_for_deals selects.
        sortByOption(currentSort);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected List<ProductObject> queryEligibleItemFromDatabase() {
        // Needs setPromoCode first, since the deal ID comes from the stored PromoCode.
        return PromosDBManager.getProductsForPromo(getPromoCode().getDealID());

    }

    @Override
    public void showPromoCodeDetailsWeb() {
        try {
            StaticWebViewFragment fragment = new StaticWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL", Settings.getStaticWebHostURL()
                + Constants.URL_ABOUT_PROMO_CODES);
            bundle.putString("TITLE", "About Promo Codes");
            fragment.setArguments(bundle);
            // The web page is added on top of this fragment, not swapped in for it, and goes on
            // the back stack, so Back returns here with this fragment's state intact.
            activity.getSupportFragmentManager().beginTransaction().add(
                R.id.fragment_container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //region Abstract method implementations
    @Override
    public void sortByOption(int which) {

        // The branch depends on the label text, so the entries in sort_values_for_deals must read
        // exactly "Aisles" or "Buy One, Get One Free" (case aside) to reach the first two
        // branches. Any other label sorts products through the base class.
        String text = options[which];
        this.currentSort = which;
        if (text.equalsIgnoreCase("Aisles")) {

            // Header and footer rows are removed before sorting so they are not ordered among the
            // products; applyFilter adds the header back.
            if (arrayProductObjectSBA.size() > 0) {
                removeHeaderRowPromoDetails(arrayProductObjectSBA);
                removeFooterRow(arrayProductObjectSBA);
                this.sortByOption(which, arrayProductObjectSBA);
                adapter.setProductObj(applyFilter(arrayProductObjectSBA));
            }

        } else if (text.equalsIgnoreCase("Buy One, Get One Free")) {
            if (mBaseDBManager == null) {
                mBaseDBManager = new BaseDBManager();
            }

            // Null selection and selection arguments, so every row of promo_code_products is read,
            // in bogoOrderBy order.
            arrayProductObjectBOGO = mBaseDBManager.getCustomProductArrayForAisleView("promo_code_products", null, null, bogoOrderBy);
            adapter.setProductObj(arrayProductObjectBOGO);

            // When the query returns nothing, the header row is added to the list the adapter
            // already holds, so the sort and filter header still appears above an empty list.
            if (arrayProductObjectBOGO.size() > 0) {
                removeHeaderRowPromoDetails(arrayProductObjectBOGO);
                removeFooterRow(arrayProductObjectBOGO);
                adapter.setProductObj(applyFilter(arrayProductObjectBOGO));
            /*
            Add Header row
             */
            } else {
                addHeaderRowProductDetail(arrayProductObjectBOGO);
            }
        } else {

            // With products null or empty, this branch changes no list, and only the notify and
            // label update below take effect.
            if ((products != null) && (products.size() > 0)) {
                removeHeaderRowPromoDetails(this.products);
                removeFooterRow(this.products);
                this.sortByOption(which, this.products);
                adapter.setProductObj(applyFilter(products));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
        // Runs after every branch, so the shown label always matches the option just chosen.
        adapter.notifyDataSetChanged();
        adapter.setSetSortText(options[which]);

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        activity = ((MainActivity) getActivity());
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        thisFragment = this;
        ((MainActivity) getActivity()).showHideBottomSearchBar(true);
        // options must be loaded here, before onViewCreated calls initilizeAdapters, which indexes
        // it with currentSort.
        options = activity.getResources().getStringArray(R.array.sort_values_for_deals);
        setOptions(options);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.eligible_item_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((MainActivity) getActivity()).setSelectedSortPosition(4);

        float bottom_offset = getResources().getDimension(R.dimen.bottom_offset_dp);
        bottomOffsetDecoration = new BottomOffsetDecoration((int) bottom_offset);

        setPromoDetails();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so recyclerView and options are already set.
        initilizeAdapters();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            // Cart and search are shown and scan is hidden; each findItem result is used directly,
            // so these ids must exist in the inflated menu.
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        ActionBarProperties actionBarProperties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.promo_code_deals));
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }

    //region custom getters setters

    public List<ProductObject> getProducts() {
        return products;
    }

    /**
     * Read by initilizeAdapters; refreshAdapter later replaces it with a fresh database query.
     */
    public void setProducts(List<ProductObject> products) {
        this.products = products;
    }

    public PromoCode getPromoCode() {
        return po;
    }

    /**
     * Supplies the code for analytics and the deal ID for the product queries.
     */
    public void setPromoCode(PromoCode po) {
        this.po = po;
    }

    @Override
    public void launchProductView(Bundle bundle) {
        ProductPodFragmentMVVM podFragment = new ProductPodFragmentMVVM();
        // Adds the page name into the caller's own bundle before handing it to the product
        // fragment.
        bundle.putString("page_name", "PromoCardProductList");
        podFragment.setArguments(bundle);
        activity.fm.beginTransaction().add(R.id.fragment_container, podFragment, "searchflow").addToBackStack("searchflow").commit();
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String calledFragmentId) {
        currentFragTAG = calledFragmentId;
    }

    @Override
    public String getCallingFragmentTAG() {
        return callingFragTAG;
    }

    @Override
    public void setCallingFragmentTAG(String calledFragmentId) {
        callingFragTAG = calledFragmentId;
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        try {

            BaseDBManager dbmanager = new BaseDBManager();
            // Products are reloaded for the promo's deal ID on every call, so po must be set. Any
            // exception here, a null po included, is only printed by the catch and the adapter
            // keeps its previous list.
            products = PromosDBManager.getProductsForPromo(po.getDealID());
            arrayProductObjectSBA = dbmanager.getCustomProductArrayForAisleView(products);

            // Chooses the list by label as sortByOption does, but sortByOption at the end runs
            // again and sets the final list.
            if (options[currentSort].equalsIgnoreCase("Aisles")) {
                adapter.setProductObj(arrayProductObjectSBA);

            } else if (options[currentSort].equalsIgnoreCase("Buy One, Get One Free")) {
                arrayProductObjectBOGO = dbmanager.getCustomProductArrayForAisleView("promo_code_products", null, null, bogoOrderBy);
                adapter.setProductObj(arrayProductObjectBOGO);
            } else {
                if (adapter == null) {
                    adapter = new NewProductPodAdapter(activity,
                        this.arrayProductObjectSBA, thisFragment,
                        R.layout.pl_aisles_item_layout_tom, R.layout.pl_promo_details_header_with_sort_and_filter);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setProductObj(this.arrayProductObjectSBA);
                }
                adapter.setSetSortText(options[currentSort]);

            }
            // A header goes on both lists, so whichever list sortByOption picks has one; it
            // removes it before sorting, and applyFilter adds it back.
            addHeaderRowProductDetail(arrayProductObjectSBA);

            addHeaderRowProductDetail(this.products);

            adapter.notifyDataSetChanged();

            sortByOption(currentSort);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<ProductObject> applyFilter(List<ProductObject> inList) {
        // With no filter names, the input list itself is returned, with a header added. With
        // names, a new list holds only the matching items.
        List<ProductObject> json_arrayNew = inList;
        if (mFilterListNames != null && mFilterListNames.size() > 0) {
            json_arrayNew = new ArrayList<>();
            for (int i = 0; i < inList.size(); i++) {
                // An item is kept if its aisle name matches, or if its department name is non-null
                // and matches. For example, with names {"Dairy"}, an item in aisle "Dairy" stays,
                // and so does an item in another aisle whose department is "Dairy".
                if (mFilterListNames.contains(inList.get(i).getAisleName())
                    || (inList.get(i).getDepartmentName() != null
                    && mFilterListNames.contains(inList.get(i).getDepartmentName()))) {
                    json_arrayNew.add(inList.get(i));

                }
            }
            addHeaderRowProductDetail(json_arrayNew);
        } else {
            addHeaderRowProductDetail(json_arrayNew);
        }

        return json_arrayNew;
    }

    //endregion

    @Override
    public void onNetworkResultModifyCart() {
    }

    @Override
    public void onViewAllEligibleItem() {
        super.onViewAllEligibleItem();
        // The eligible-item list is filled from the whole promo_code_products table, not from the
        // deal-ID query.
        PromoListFragment fragment = new PromoListFragment();
        fragment.setPromoCode(po);
        BaseDBManager dbmanager = new BaseDBManager();
        fragment.setProducts(dbmanager.getProductArray("promo_code_products", null, null));
        fragment.setCallingFragmentTAG(getCurrentFragmentTAG());
        fragment.setCurrentFragmentTAG("promoCodeEligible");
        // The new fragment records this fragment's tag as its caller and takes "promoCodeEligible"
        // as its own tag.
        addFragment(fragment, "promoCodeEligible", "promolistdetails");
    }

    @Override
    void initializePresenter() {
    }

    private void setPromoDetails() {

    }

    @Override
    public void updateAll() {
    }

    @Override
    protected void fetchData() {
    }

    @Override
    public void onSortData(int position) {
        // Sorts only when MainActivity has flagged a change, and clears the flag first so one
        // change sorts once. The position comes from the activity, not from the argument.
        if (((MainActivity) getActivity()).isValueChanged) {
            ((MainActivity) getActivity()).isValueChanged = false;
            sortByOption(((MainActivity) getActivity()).getSelectedSortPosition());
        }
    }

    @Override
    public void onFilterSortSaved(ArrayList<FilterObject> list, int sortSelectedPos, FilterSortDialogFragment.CHANGED_METHOD operation) {
        // filterCounter and mFilterListNames are rebuilt only when the saved list has entries; a
        // null or empty list leaves the earlier names in place.
        currentSort = sortSelectedPos;
        mFilterList = list;
        filterCounter = 0;
        if (mFilterList != null && mFilterList.size() > 0) {
            mFilterListNames.clear();
            for (FilterObject filterItem : mFilterList) {
                if (filterItem.isSelected()) {
                    // For example, saving five filters with two selected gives filterCounter 2 and
                    // two names, and applyFilter then matches against those two names.
                    filterCounter++;
                    mFilterListNames.add(filterItem.getName());
                }
            }
        }
        sortByOption(currentSort);
    }
}
