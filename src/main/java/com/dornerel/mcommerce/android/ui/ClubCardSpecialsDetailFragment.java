/*
 * fetchData shows a progress dialog and starts HandleClubCardProduct for the department. On
 * success the delegate reads the stored rows into products and redraws them through sortByOption;
 * on error it offers a retry, which calls fetchData again, or a dismiss. sortByOption works on a
 * copy, so products keeps the rows as read, and that is what the filter base class gets from
 * queryEligibleItemFromDatabase. refreshAdapter, and showing the fragment again after it was
 * hidden, both reread the database without a network request.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleClubCardProduct;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.ArrayList;
import java.util.List;

/**
 * The club card specials of one department, opened from the club card specials screen with the
 * department's catalogue name ("selectionarg"), which the products are fetched by, and its name
 * ("selectionarg1"), the title. The list can be sorted and filtered.
 */
public class ClubCardSpecialsDetailFragment extends BaseFilterGalleryFragment {

    /**
     * Read whole, with no selection or selection arguments.
     */
    private static final String TABLE = "clubspecials";

    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    /**
     * Starts empty, so the filter gets an empty list until the first load.
     */
    private ArrayList<ProductObject> products = new ArrayList<>();
    private String clubCardDept;
    private String deptName;
    /**
     * Index into options of the last sort chosen; each reload applies it again, starting from the
     * first option.
     */
    private int currentSort = 0;

    /**
     * Told by HandleClubCardProduct once the department's specials are stored.
     */
    private final HandleClubCardProduct.HandleClubCardProductNWDelegate productsDelegate = new HandleClubCardProduct.HandleClubCardProductNWDelegate() {
        @Override
        public void onClubCardProductsReceived() {
            endProgressDialog();
            // The dialog is closed first, so it does not stay up while the rows are read and
            // drawn.
            loadFromDatabase();
        }

        @Override
        public void onError(NetworkError error) {
            endProgressDialog();
            displayServerErrors(error.getErrorCode(), error.getErrorString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry starts the whole fetch again, with a new progress dialog and a new
                    // request; dismiss leaves the list as it was.
                    fetchData();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_root, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubCardDept = bundle.getString("selectionarg");
            deptName = bundle.getString("selectionarg1");
        }
        // Must be set before any sortByOption call, which reads options[which].
        setOptions(getResources().getStringArray(R.array.sort_values_sba));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list and is filled only by sortByOption.
        adapter = new NewProductPodAdapter(getActivity(), new ArrayList<ProductObject>(), this,
                R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void fetchData() {
        startProgressDialog(getString(R.string.please_wait), getActivity());
        new HandleClubCardProduct(productsDelegate, clubCardDept).startNwConnection();
    }

    private void loadFromDatabase() {
        // Replaces the list rather than adding to it, so repeated loads never duplicate rows.
        products = new BaseDBManager().getProductArray(TABLE, null, null);
        sortByOption(currentSort);
    }

    @Override
    protected List<ProductObject> queryEligibleItemFromDatabase() {
        return products;
    }

    @Override
    public void sortByOption(int which) {
        currentSort = which;
        // Sorting a copy keeps products in the order the database gave it, so choosing option 2
        // and then option 0 sorts from that stored order each time.
        List<ProductObject> shown = new ArrayList<>(products);
        sortByOption(which, shown);
        // The filtered rows go into a new list, and it is this list that addHeaderRow receives.
        shown = new ArrayList<>(applyFilter(shown));
        addHeaderRow(shown);
        adapter.setProductObj(shown);
        // which must be a valid index: with four sort names only 0 to 3 are accepted.
        adapter.setSetSortText(options[which]);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        // Reads only the database; no network request is made.
        loadFromDatabase();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu items are looked up only when a menu was given.
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        // The title is the department name, null when the "selectionarg1" argument was missing.
        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, deptName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the list is reread and redrawn with the current
        // sort; hiding it does nothing here.
        if (!hidden) {
            refreshAdapter();
        }
    }

    @Override
    void initializePresenter() {
    }
}
