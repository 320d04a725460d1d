/*
 * Shows a list of products in a RecyclerView, with loading done through an AislesListPresenter
 * that initializePresenter builds with an AislesManager. onCreateView inflates the layout and
 * calls initViews, which sets thisFragment, the activity and an empty adapter. onActivityCreated
 * then reads the query settings from the arguments and asks the presenter to fetch data. Loaded
 * lists come back through the AislesVew methods ListDataFromDataBase and refreshAdapterData, which
 * put header and footer rows around the sorted products. The where clause, table name and
 * selection argument kept here are handed out by getSqlSelection, getTableName and
 * getSqlSelectionArgument.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.datamanager.AislesManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.presenter.AislesListPresenter;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AppDynamics;
import com.dornerel.mcommerce.android.views.AislesVew;

import java.util.ArrayList;

public class ProductPodFragment extends BaseGalleryFragment implements AislesVew {

    private static final String TAG = "ProductPodFragment";
    private View rootView;
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private ProductPodFragment thisFragment;
    private AislesListPresenter presenter;
    /**
     * Default where clause with one placeholder; the "whereclause" argument replaces it in
     * onActivityCreated, and SQL_SELECTIONARG holds the matching value.
     */
    private String sql_selection = "aisleid Like ? ";
    private String[] SQL_SELECTIONARG = {"22"};

    private String currentFragTAG = "";
    private String callingFragTAG = "";
    /**
     * Last option passed to sortByOption(int); refreshAdapterData applies it again after swapping
     * in a new list.
     */
    private int currentSort = 0;
    private String tableName = "product";
    private Bundle arguments;
    private String title = "";
    private String screen_name;
    private boolean isFromMyCart = false;
    /**
     * Layout manager state captured just before a new list is shown, so the scroll position
     * survives the adapter being replaced.
     */
    private Parcelable recyclerViewState;
    public ProductPodFragment() {
    }

    private ArrayList<ProductObject> arrayProductObject;

    private String bogoOrderBy ="promo_type,display_type,product_name ASC";


    /**
     * Only takes effect if called before onActivityCreated on a fragment without arguments; it
     * does not refresh the adapter.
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
        // thisFragment is set in initViews, which onCreateView runs earlier in the lifecycle, so
        // it is not null here.
        arguments = thisFragment.getArguments();
        if (arguments != null) {
            sql_selection = arguments.getString("whereclause", sql_selection);//recieves where clause query
            tableName = arguments.getString("tablename", tableName);//recieves query from
            if (arguments.getString("page_name") != null) {
                // The timer starts here only when screen_name was still null, meaning onCreateView
                // could not start it. On first creation onCreateView skips the timer and this
                // block starts it. When the view is created again, screen_name is already set, so
                // onCreateView starts it and this block does not.
                boolean startTimer = screen_name == null;
                screen_name = arguments.getString("page_name");
                if (startTimer) {
                    AppDynamics.getInstance().startInstrumentationTimer(screen_name);
                }
            }

            // If "selectionarg" is absent, the default is kept. A value that is not a
            // String throws ClassCastException.
            if (arguments.get("selectionarg") != null) {
                SQL_SELECTIONARG = new String[]{(String) arguments.get("selectionarg")};//recieves params of query
            }
            // An empty or missing title is replaced by the shop-by-aisle string and written back
            // into the arguments, so a later onCreateView sends that title to analytics.
            if (TextUtils.isEmpty(arguments.getString("title"))) {
                arguments.putString("title", getString(R.string.shop_by_aisle_title));
            }
            title = arguments.getString("title");
          // Every % is removed from the selection argument before it goes to the presenter, so
          // "%22%" becomes "22"; with no argument the presenter gets an empty string.
          presenter.fetchAislesData(arguments.get("selectionarg") != null ? arguments.get("selectionarg").toString().replace("%", "") : "");

        } else if (arrayProductObject != null && arrayProductObject.size() > 0) {
            adapter = new NewProductPodAdapter(presenter,activity, arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
            sortByOption(0, arrayProductObject);
            recyclerView.setAdapter(adapter);
        }
        actionBar.setTitle(title);
    }

    @Override
    void initializePresenter() {
        AislesManager manager = new AislesManager();
        presenter = new AislesListPresenter(this, manager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycler_view_root, container, false);
        // On first creation this may send an empty title, because onActivityCreated fills in the
        // default title only later.
        AdobeAnalytics.trackState("sub-aisle:" + (getArguments() != null ? getArguments().getString("title") : ""));
        if (screen_name != null) {
            AppDynamics.getInstance().startInstrumentationTimer(screen_name);
        }
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the container margin is reset, with the green
        // patch height added in modify-order mode, and the list is reloaded through the presenter.
        if (!hidden) {
            try {
                activity.showHideBottomBarWhenRequired(false);
                int toolbarHeight = (int) getResources().getDimension(R.dimen.app_bar_height);
                if(MainActivity.isInModifyOrderMode()){
                    toolbarHeight=toolbarHeight+getResources().getDimensionPixelSize(R.dimen.green_patch_height);
                }
                ((MainActivity) getActivity()).setMarginToConatiner(toolbarHeight);
                ((MainActivity) getActivity()).showHideBottomSearchBar(true);
                presenter.fetchAislesListFromDB();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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

            // An adapter that already exists is kept when the view is created again; otherwise an
            // empty one is made, and ListDataFromDataBase later replaces it.
            if (adapter == null) {
                adapter = new NewProductPodAdapter(presenter,activity, new ArrayList<ProductObject>(), thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
            }

        recyclerView.setAdapter(adapter);
        float bottomOffsetDp = getResources().getDimension(R.dimen.bottom_offset_dp);
        // getDimension returns pixels as a float; the value is cut to int for the decoration that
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
        // Focus is moved only while the fragment is attached and on screen and accessibility is
        // on; it goes back to the add button that the adapter tracks.
        if (isAdded() && isVisible()) {
            if (isAccessibilityEnabled()) {
                recyclerView.requestFocus();
                adapter.requestFocusForFocusedAddButton();

            }
        }
    }


    @Override
    public void sortByOption(int selectedValue) {
        // currentSort is stored even for an empty list, so a later refreshAdapterData uses it.
        // When there are rows, the header and footer rows are removed before sorting so they are
        // not sorted with the products, and then only the header is added back.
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
    public String getTableName() {
        return tableName;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String fragTAG) {
        currentFragTAG = fragTAG;
    }

    /**
     * Loading is started from onActivityCreated and onHiddenChanged instead.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    public void refreshAdapter() {

        try {
            // Does nothing until an adapter exists; otherwise the presenter refreshes the data,
            // and any exception it throws is dropped.
            if(adapter != null) {
                presenter.refreshListData();
            }
        } catch (Exception e){}

    }

    @Override
    public void updateAll() {

    }

    @Override
    public void ListDataFromDataBase(ArrayList<ProductObject> listData) {
        // The scroll position is saved first, then a new adapter is built for the new list. The
        // footer row is removed and the rows are sorted with option 3, leaving currentSort
        // unchanged, before the header row is added. The saved state is restored after setAdapter
        // so the list keeps its place.
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        this.arrayProductObject = listData;

        adapter = new NewProductPodAdapter(presenter,activity, this.arrayProductObject, thisFragment, R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);

        if (this.arrayProductObject != null) {
            removeFooterRow(this.arrayProductObject);
            sortByOption(3, this.arrayProductObject);
            adapter.setProductObj(this.arrayProductObject);
        }
        addHeaderRow(this.arrayProductObject);
        recyclerView.setAdapter(adapter);
        if (recyclerViewState != null)
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    @Override
    public void refreshAdapterData(ArrayList<ProductObject> arrayProductObject) {
        // The new list is shown at once, then sortByOption(currentSort) removes the header and
        // footer, sorts again with the last choice, adds the header back and notifies a second
        // time.
        this.arrayProductObject = arrayProductObject;
        adapter.setProductObj(this.arrayProductObject);
        adapter.notifyDataSetChanged();
        sortByOption(currentSort);
    }

    public boolean isFromMyCart() {
        return isFromMyCart;
    }

    public void setFromMyCart(boolean fromMyCart) {
        isFromMyCart = fromMyCart;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the timer started in onCreateView or onActivityCreated; nothing happens when no
        // page name was given.
        if (screen_name != null) {
            AppDynamics.getInstance().stopInstrumentationTimer(screen_name);
        }
    }


    /**
     * Returns the where clause from the arguments, or the default when the argument was absent.
     */
    @Override
    public String getSqlSelection() {
        return sql_selection;
    }

    @Override
    public String[] getSqlSelectionArgument() {
        return SQL_SELECTIONARG;
    }
}
