/*
 * Shows one offer, passed as JSON in the arguments, over the products it applies to, which are
 * read from the local database. fetchData refills products from that query, then sortByOption
 * builds a separate list for display: copy, sort, filter, add the header row, then hand it to the
 * adapter. The products list stays unsorted and unfiltered as the base for every re-sort, and
 * currentSort keeps the chosen order so that refreshes after a cart change, or on being shown
 * again, keep it. initViews must run before sortByOption, because the adapter is created there.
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
import com.dornerel.mcommerce.android.adapters.J4UOfferDetailsProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one digital offer: its header (price, title, description, expiry, clip button and
 * the collapsible terms) over the items the offer applies to, which can be sorted and filtered.
 */
public class OfferDetailsFragment extends BaseOfferGalleryFragment {

    /**
     * Argument keys written by newInstance; the offer is read back under ARG_OFFER when the view
     * is created.
     */
    private static final String ARG_OFFER = "offer";
    private static final String ARG_PRODUCT_ID = "productID";
    /**
     * Products whose UPC the offer lists.
     */
    private static final String QUALIFYING_SELECTION = "product_upc IN (SELECT offer_upc FROM offers_upc WHERE offerId = ?)";

    private OfferObject offer;
    private RecyclerView recyclerView;
    private J4UOfferDetailsProductPodAdapter adapter;
    /**
     * Query result kept as the base list; the adapter starts with it but later receives sorted and
     * filtered copies.
     */
    private ArrayList<ProductObject> products = new ArrayList<>();
    /**
     * The last sort option chosen, starting at 0, reapplied by fetchData.
     */
    private int currentSort = 0;

    /**
     * @param offer     the offer to show
     * @param productId the product the offer was opened from
     */
    public static OfferDetailsFragment newInstance(OfferObject offer, String productId) {
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        Bundle args = new Bundle();
        // The offer is stored as a Gson JSON string so it fits in the Bundle.
        args.putString(ARG_OFFER, new Gson().toJson(offer));
        args.putString(ARG_PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return the offer shown
     */
    public OfferObject getOffer() {
        return offer;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Parsed again each time the view is created, so the fragment must be built through
        // newInstance or getArguments is null.
        offer = new Gson().fromJson(getArguments().getString(ARG_OFFER), OfferObject.class);
        View view = inflater.inflate(R.layout.fragment_offer_details, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Hands the sort labels to the base class's sort options.
        setOptions(getResources().getStringArray(R.array.sort_values_sba));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row and header layouts are passed in; the header layout is used for the offer's own row
        // above the items.
        adapter = new J4UOfferDetailsProductPodAdapter(getActivity(), products, this,
                R.layout.pl_aisles_item_layout_tom, R.layout.j4u_offer_detail_header);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void fetchData() {
        products.clear();
        products.addAll(queryEligibleItemFromDatabase());
        sortByOption(currentSort);
    }

    @Override
    protected List<ProductObject> queryEligibleItemFromDatabase() {
        // The offer id is bound to the ? placeholder of QUALIFYING_SELECTION rather than joined
        // into the SQL text.
        return new BaseDBManager().getProductArray("product", QUALIFYING_SELECTION, new String[]{offer.getId()});
    }

    @Override
    public void sortByOption(int which) {
        currentSort = which;
        // Any header row is stripped from the base list first, so the header is not sorted or
        // filtered with the items and is added just once, after both steps.
        removeHeaderRowOfferDetail(products);
        // Works on a copy, so sorting and filtering never change products: if a filter leaves 3 of
        // 10 items, the next sort still starts from all 10.
        List<ProductObject> shown = new ArrayList<>(products);
        sortByOption(which, shown);
        shown = new ArrayList<>(applyFilter(shown));
        addHeaderRowOfferDetail(shown);
        adapter.setProductObj(shown);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        // Reloads from the database and reapplies currentSort before the adapter is told that
        // quantities changed.
        fetchData();
        adapter.onQuantityChanged();
    }

    @Override
    public void onNetworkResultModifyCart() {
        refreshAdapter();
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
        // Shows the custom action bar titled for offer details.
        showCustomActionBar(true, this, null,
                new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.offer_details_title)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on coming back, so the list matches the database again.
        if (!hidden) {
            refreshAdapter();
        }
    }

    @Override
    void initializePresenter() {
    }
}
