package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NewProductPodAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleSearch;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the store's products by name: the server's matches (HandleSearch stores them in the
 * local product table) show under the search field, with the number found and the sort. Until
 * words are searched the aisles (PlShopByAisleFragmentRedesign) show there instead; an aisle
 * opened from them comes back here. Shown under the tag "searchflow".
 */
public class SearchFragment extends BaseGalleryFragment {

    private EditText etSearch;
    private View aislesContainer;
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private ArrayList<ProductObject> results = new ArrayList<>();
    private String searchedTerm = "";
    private int currentSort = 0;

    /**
     * Told by HandleSearch once the matching products are stored; the handler holds it weakly.
     */
    private final HandleSearch.SearchNWDelegate searchDelegate = new HandleSearch.SearchNWDelegate() {
        @Override
        public void onSearchResultsReceived(int numFound) {
            endProgressDialog();
            showResults();
        }

        @Override
        public void onError(NetworkError error) {
            endProgressDialog();
            displayServerErrors(error.getErrorCode(), error.getErrorString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fetchData();
                }
            }, null);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setOptions(getResources().getStringArray(R.array.sort_values_sba));
        etSearch = view.findViewById(R.id.et_search);
        aislesContainer = view.findViewById(R.id.aisles_container);
        recyclerView = view.findViewById(R.id.search_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewProductPodAdapter(getActivity(), new ArrayList<ProductObject>(), this,
                R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
        recyclerView.setAdapter(adapter);
        if (getChildFragmentManager().findFragmentByTag("shopByAisle") == null) {
            // The aisles keep this screen's menu and title.
            PlShopByAisleFragmentRedesign aisles = new PlShopByAisleFragmentRedesign();
            aisles.setMenuVisibility(false);
            getChildFragmentManager().beginTransaction().add(R.id.aisles_container, aisles, "shopByAisle").commit();
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    fetchData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for the products whose name holds the search text; no text shows the
     * aisles again.
     */
    @Override
    protected void fetchData() {
        searchedTerm = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchedTerm)) {
            showResults();
            return;
        }
        startProgressDialog(getString(R.string.please_wait), getActivity());
        new HandleSearch(searchDelegate, searchedTerm).startNwConnection();
    }

    /**
     * Lists the stored products whose name holds the searched text.
     */
    private void showResults() {
        if (TextUtils.isEmpty(searchedTerm)) {
            results = new ArrayList<>();
        } else {
            results = new BaseDBManager().getProductArray("product", "product_name LIKE ?", new String[]{"%" + searchedTerm + "%"});
        }
        sortByOption(currentSort);
    }

    /**
     * Sorts the products found; the header (with "0 items found" when none matched) shows once
     * words are searched.
     */
    @Override
    public void sortByOption(int which) {
        currentSort = which;
        boolean searched = !TextUtils.isEmpty(searchedTerm);
        aislesContainer.setVisibility(searched ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(searched ? View.VISIBLE : View.GONE);
        List<ProductObject> shown = new ArrayList<>(results);
        sortByOption(which, shown);
        if (searched) {
            addHeaderRow(shown);
        }
        adapter.setProductObj(shown);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        showResults();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        // The search bar is hidden over this screen, which has its own search field.
        activity.setMarginToConatiner(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        showCustomActionBar(true, this, null,
                new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.search_title)));
    }

    @Override
    void initializePresenter() {
    }
}
