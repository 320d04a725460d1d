/*
 * Shows an aisle's products in a RecyclerView, loading them from a ProductViewModel LiveData
 * instead of a presenter. onCreateView inflates the layout, starts the screen timer and runs
 * initViews, which makes an empty adapter. If the arguments carry "bundle_aisleId",
 * onActivityCreated then requests the product list for that aisle and observes it with the view's
 * lifecycle. Each successful result goes to listDataFromDataBase, which sorts the rows with
 * currentSort, adds the header row and keeps the scroll position. getExclusions and
 * getDefaultTitle are protected hooks, returning null and the shop-by-aisle title here.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AppDynamics;
import com.dornerel.mcommerce.android.viewmodel.ProductViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductPodFragmentMVVM extends BaseGalleryFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private ProductPodFragmentMVVM thisFragment;
    /**
     * Set only when the arguments hold an aisle id, together with aisleId; onHiddenChanged and
     * refreshAdapter use it only when aisleId is not empty.
     */
    protected ProductViewModel productViewModel;
    protected String aisleId;

    private String currentFragTAG = "";
    private String callingFragTAG = "";
    /**
     * Starts at 3 and is reused by listDataFromDataBase, so a sort chosen through
     * sortByOption(int) is kept across later reloads.
     */
    private int currentSort = 3;
    private Bundle arguments;
    private String title = "";
    private String screen_name;
    private boolean isFromMyCart = false;
    private Parcelable recyclerViewState;
    /**
     * Observed with the view lifecycle owner, so the observer is removed when the view is
     * destroyed and added again on the next onActivityCreated.
     */
    private LiveData<DataWrapper<List<ProductObject>>> productList;

    public ProductPodFragmentMVVM() {
    }

    private List<ProductObject> arrayProductObject;


    /**
     * Only takes effect if called before onActivityCreated on a fragment without "bundle_aisleId";
     * it does not refresh the adapter.
     */
    public void setArrayProductObject(ArrayList<ProductObject> arrayProductObject) {
        this.arrayProductObject = arrayProductObject;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // thisFragment is set by initViews, which onCreateView has already run.
        arguments = thisFragment.getArguments();
        if (arguments != null && arguments.containsKey("bundle_aisleId")) {
            // ViewModelProviders.of(this) scopes the view model to the fragment, so it lasts
            // across view recreation while a new observer is attached each time.
            productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
            aisleId = arguments.getString("bundle_aisleId");
            productList = productViewModel.getProductList(aisleId, getExclusions());
            // The loading indicator is shown before observing; the success path hides it, and so
            // does the error path through the showError override.
            showLoading();
            productList.observe(getViewLifecycleOwner(), new Observer<DataWrapper<List<ProductObject>>>() {
                @Override
                public void onChanged(@Nullable DataWrapper<List<ProductObject>> productObjects) {
                    // productObjects is used without a null check, so the LiveData must not emit
                    // null.
                    if (productObjects.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                        hideLoading();
                        arrayProductObject = productObjects.getData();
                        listDataFromDataBase(arrayProductObject);
                    } else {
                        showError(productObjects.getMessage(), false);
                    }
                }
            });

            // Only stores the page name; the timer was already started in onCreateView, which
            // reads the same argument.
            if (arguments.getString("page_name") != null) {
                screen_name = arguments.getString("page_name");
            }

            // An empty title is replaced by getDefaultTitle() and written back, so later analytics
            // calls in onCreateView see it.
            if (TextUtils.isEmpty(arguments.getString("title"))) {
                arguments.putString("title", getDefaultTitle());
            }
            title = arguments.getString("title");
        } else if (arrayProductObject != null && arrayProductObject.size() > 0) {
            adapter = new NewProductPodAdapter(activity, arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
            sortByOption(0, arrayProductObject);
            recyclerView.setAdapter(adapter);
        }
        actionBar.setTitle(title);
    }

    protected String getDefaultTitle() {
        return getString(R.string.shop_by_aisle_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycler_view_root, container, false);
        AdobeAnalytics.trackState("sub-aisle:" + (getArguments() != null ? getArguments().getString("title") : ""));
        // onCreateView runs before onActivityCreated, so page_name is read here to start the
        // timer; the aisle-id check matches the case in which onActivityCreated would set it.
        if (screen_name == null && getArguments() != null && getArguments().containsKey("bundle_aisleId")) {
            screen_name = getArguments().getString("page_name");
        }
        if (screen_name != null) {
            AppDynamics.getInstance().startInstrumentationTimer(screen_name);
        }
        initViews(rootView);
        // Gives the fragment a default tag unless one was set before the view was created.
        if (getCurrentFragmentTAG().isEmpty()) {
            setCurrentFragmentTAG("shopbyaislepod");
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                int toolbarHeight = (int) getResources().getDimension(R.dimen.app_bar_height);
                if(MainActivity.isInModifyOrderMode()){
                    toolbarHeight=toolbarHeight+getResources().getDimensionPixelSize(R.dimen.green_patch_height);
                }
                ((MainActivity) getActivity()).setMarginToConatiner(toolbarHeight);
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);
                // Reloads only when an aisle id was given; aisleId stays null otherwise, and
                // TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(aisleId)) {
                    productViewModel.updateProductList(aisleId, getExclusions());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null means no exclusions are passed to the view model; subclasses can override this to
     * supply a map.
     */
    protected Map<String,String> getExclusions() {
        return null;
    }

    /**
     * Because initViews makes an adapter whenever none exists, calls after onCreateView normally
     * take the second branch, which refreshes the existing adapter instead of replacing it. Both
     * branches remove the footer row, sort with currentSort and add the header row. A null list
     * skips the sort but still reaches addHeaderRow.
     */
    public void listDataFromDataBase(List<ProductObject> listData) {
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        this.arrayProductObject = listData;
        if (adapter == null) {
            adapter = new NewProductPodAdapter(activity, this.arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);

            if (this.arrayProductObject != null) {
                removeFooterRow(this.arrayProductObject);
                sortByOption(currentSort, this.arrayProductObject);
                adapter.setProductObj(this.arrayProductObject);
            }
            addHeaderRow(this.arrayProductObject);
            recyclerView.setAdapter(adapter);
        } else {
            if (this.arrayProductObject != null) {
                removeFooterRow(this.arrayProductObject);
                sortByOption(currentSort, this.arrayProductObject);
                adapter.setProductObj(this.arrayProductObject);
            }
            addHeaderRow(this.arrayProductObject);
            adapter.notifyDataSetChanged();
        }
        // The scroll position saved at the top is restored after the rows change, so a reload
        // keeps the list's place.
        if (recyclerViewState != null)
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        actionBar.setTitle(title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // An existing adapter is kept when the view is created again; this adapter is built
        // without a presenter.
        if (adapter == null) {
            adapter = new NewProductPodAdapter(activity, new ArrayList<ProductObject>(), thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
        }
        recyclerView.setAdapter(adapter);
        float bottomOffsetDp = getResources().getDimension(R.dimen.bottom_offset_dp);
        // getDimension returns pixels as a float, cut to int for the decoration that
        // addBottomPadding puts on the list.
        bottomOffsetDecoration = new BaseFragment.BottomOffsetDecoration((int) bottomOffsetDp);
        addBottomPadding(recyclerView);
        options = activity.getResources().getStringArray(R.array.sort_values_sba);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            // findItem results are used without null checks, so the menu must contain these three
            // ids.
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        BaseFragment.ActionBarProperties actionBarProperties = new BaseFragment.ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, title);
        showCustomActionBar(true, thisFragment, null, actionBarProperties);
    }


    @Override
    public void onNetworkResultModifyCart() {
        // Focus is moved only while the fragment is attached and visible and accessibility is on.
        if (isAdded() && isVisible()) {
            if (isAccessibilityEnabled()) {
                recyclerView.requestFocus();
                adapter.requestFocusForFocusedAddButton();

            }
        }
    }


    @Override
    public void sortByOption(int selectedValue) {
        // currentSort is stored even when there are no rows, so the next listDataFromDataBase uses
        // it. With rows present, the header and footer are removed before sorting and only the
        // header is added back.
        currentSort = selectedValue;
        if (arrayProductObject != null && arrayProductObject.size() > 0) {
            removeHeaderRow(arrayProductObject);
            removeFooterRow(arrayProductObject);
            sortByOption(selectedValue, arrayProductObject);
            adapter.setProductObj(arrayProductObject);
        }
        addHeaderRow(arrayProductObject);
        adapter.notifyDataSetChanged();
    }


    @Override
    public String getCallingFragmentTAG() {
        return callingFragTAG;
    }

    @Override
    public void setCallingFragmentTAG(String fragTAG) {
        callingFragTAG = fragTAG;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String fragTAG) {
        currentFragTAG = fragTAG;
    }

    @Override
    protected void fetchData() {

    }


    /**
     * No presenter is built; data comes from productViewModel.
     */
    @Override
    void initializePresenter() {

    }

    @Override
    public void refreshAdapter() {

        try {
            if(adapter != null) {
                // Asks the view model to reload for the same aisle and exclusions; any exception
                // is dropped.
                if (!TextUtils.isEmpty(aisleId)) {
                    productViewModel.updateProductList(aisleId, getExclusions());
                }
            }
        } catch (Exception e){}

    }

    @Override
    public void updateAll() {

    }


    @Override
    public void onStop() {
        super.onStop();
        // Ends the timer started in onCreateView; nothing happens when no page name was found.
        if (screen_name != null) {
            AppDynamics.getInstance().stopInstrumentationTimer(screen_name);
        }
    }

    @Override
    public void showError(String error, boolean addActionBarOffset) {
        hideLoading();
    }
}
