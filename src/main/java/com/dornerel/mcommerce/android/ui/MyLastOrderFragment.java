/*
 * Lists products read from the local database in a vertical RecyclerView. The isLastOrder argument
 * picks one of two sources: the last_order rows, or up to 100 popular items. Both queries use the
 * same filter, which drops rows whose total_price is 0. The list loads when the view is built and
 * reloads whenever a cart change result arrives, and the action bar title follows the same
 * argument.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewItemCarouselAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.PopularItemsDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.ArrayList;

public class MyLastOrderFragment extends BaseGalleryFragment {
    private static final String TAG = "MyLastOrderFragment";

    private RecyclerView mLastOrderRecyclerView;

    private NewItemCarouselAdapter mLastOrderAdapter;

    /**
     * The WHERE clause and argument are shared by both queries; the placeholder is bound to the
     * string "0", so rows with total_price 0 are excluded.
     */
    private String selection = "total_price != ?";
    private String[] selectionArg = {String.valueOf(0)};

    private MyLastOrderFragment thisFragment;

    /**
     * Set from the isLastOrder argument; it stays false when there are no arguments, which selects
     * popular items and the popular items title.
     */
    private boolean isFromLastOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_last_order, container, false);
        if (getArguments() != null) {
            isFromLastOrder = getArguments().getBoolean("isLastOrder");
        }
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        mLastOrderRecyclerView = (RecyclerView) view.findViewById(R.id.last_order_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLastOrderRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with a null product list; setLastOrderToUI fills it right after with
        // the query result.
        mLastOrderAdapter  = new NewItemCarouselAdapter(getActivity(),null,this, R.layout.pl_aisles_item_layout_tom);

        mLastOrderRecyclerView.setAdapter(mLastOrderAdapter);
        thisFragment = this;
        setLastOrderToUI(queryLastOrderFromDatabase());
    }

    /**
     * Hands the list to the adapter and triggers a full redraw; the guard is on the recycler view,
     * which initViews assigns before calling this.
     */
    private void setLastOrderToUI(ArrayList<ProductObject> productObjectArrayList) {
        if (mLastOrderRecyclerView != null) {
            mLastOrderAdapter.setProductObj(productObjectArrayList);
            mLastOrderAdapter.notifyDataSetChanged();
        }
        if (!isFromLastOrder) {
            mLastOrderAdapter.setProductObj(productObjectArrayList);
            mLastOrderAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<ProductObject> queryLastOrderFromDatabase() {

        if (isFromLastOrder){
            BaseDBManager baseDBManager = new BaseDBManager();
            return baseDBManager.getProductArray("last_order",selection, selectionArg);

        }else {
            PopularItemsDBManager popularItemsDBManager = new PopularItemsDBManager();
            // Caps the popular items query at 100 rows; the last order query passes no limit.
            final int PopularItemLimit = 100;
            return popularItemsDBManager.getAllPopularItem(selection,selectionArg,PopularItemLimit);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }

        // The title comes from isFromLastOrder and so matches the data source chosen in
        // queryLastOrderFromDatabase.
        showCustomActionBar(true, thisFragment, null,
                new ActionBarProperties(
                        View.VISIBLE, View.GONE, View.GONE, isFromLastOrder?getContext().getString(R.string.label_my_last_order):getString(R.string.label_popular_items)
                ));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    public void onNetworkResultModifyCart() {
        // Re-reads from the database instead of patching the adapter, so the list shows the rows
        // as stored after the cart change.
        setLastOrderToUI(queryLastOrderFromDatabase());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On becoming visible again, sets the top margin for the CLUB_CARD screen value, then
            // refreshes the adapter.
            setMarginFromTopAction(SCREEN.CLUB_CARD);
            refreshAdapter();
        }
    }

    @Override
    public void sortByOption(int option) {

    }

    @Override
    protected void fetchData() {

    }
}
