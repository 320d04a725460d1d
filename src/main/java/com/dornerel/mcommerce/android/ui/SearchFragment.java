package com.dornerel.mcommerce.android.ui;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the products known to the app (the local product table) by name: the products whose
 * name holds the typed words show under the search field, with the number found and the sort.
 * Shown under the tag "searchflow".
 */
public class SearchFragment extends BaseGalleryFragment {

    private EditText etSearch;
    private RecyclerView recyclerView;
    private NewProductPodAdapter adapter;
    private ArrayList<ProductObject> results = new ArrayList<>();
    private int currentSort = 0;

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
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewProductPodAdapter(getActivity(), new ArrayList<ProductObject>(), this,
                R.layout.pl_aisles_item_layout_tom, R.layout.search_layout_header);
        recyclerView.setAdapter(adapter);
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
     * Finds the products whose name holds the search text.
     */
    @Override
    protected void fetchData() {
        String term = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(term)) {
            results = new ArrayList<>();
        } else {
            results = new BaseDBManager().getProductArray("product", "product_name LIKE ?", new String[]{"%" + term + "%"});
        }
        sortByOption(currentSort);
    }

    @Override
    public void sortByOption(int which) {
        currentSort = which;
        List<ProductObject> shown = new ArrayList<>(results);
        sortByOption(which, shown);
        if (!shown.isEmpty()) {
            addHeaderRow(shown);
        }
        adapter.setProductObj(shown);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        fetchData();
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
        setMarginFromTopAction(SCREEN.SPECIAL);
        showCustomActionBar(true, this, null,
                new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.search_title)));
    }

    @Override
    void initializePresenter() {
    }
}
