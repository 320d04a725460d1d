package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.widget.FilterType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * Base of the product lists that can be filtered as well as sorted: the filter and sort dialog
 * lists the aisles (or departments) of the screen's eligible items, and the names the user
 * selected filter the list.
 */
public abstract class BaseFilterGalleryFragment extends BaseGalleryFragment implements FilterSortListener {

    /**
     * Filters of the list by department name (getFilterAisleType 1) or by aisle name (2).
     */
    public static final int FILTER_BY_DEPARTMENT = 1;
    public static final int FILTER_BY_AISLE = 2;

    /**
     * The filters as the dialog saved them last, null before.
     */
    protected ArrayList<FilterObject> mFilterList;
    /**
     * Number of selected filters.
     */
    protected int filterCounter;
    /**
     * Names of the selected filters.
     */
    protected HashSet<String> mFilterListNames = new HashSet<>();
    protected BaseDBManager mBaseDBManager;

    /**
     * @return the items the screen lists, unfiltered, for the names the filters offer
     */
    protected abstract List<ProductObject> queryEligibleItemFromDatabase();

    /**
     * @return whether the filters name departments (1) or aisles (2)
     */
    public int getFilterAisleType() {
        return FILTER_BY_DEPARTMENT;
    }

    /**
     * @return the rows whose aisle or department name is selected, or the list itself when no
     * filter is selected
     */
    protected List<ProductObject> applyFilter(List<ProductObject> inList) {
        if (inList == null || mFilterListNames.isEmpty()) {
            return inList;
        }
        List<ProductObject> filtered = new ArrayList<>();
        for (ProductObject product : inList) {
            if (mFilterListNames.contains(product.getAisleName())
                    || (product.getDepartmentName() != null && mFilterListNames.contains(product.getDepartmentName()))) {
                filtered.add(product);
            }
        }
        return filtered;
    }

    /**
     * Keeps the filters the dialog saved (the selected names filter the list) and lists again in
     * the saved sort.
     */
    @Override
    public void onFilterSortSaved(ArrayList<FilterObject> filterList, int sort, FilterSortDialogFragment.CHANGED_METHOD changed_method) {
        mFilterList = filterList;
        filterCounter = 0;
        mFilterListNames.clear();
        for (FilterObject filter : filterList) {
            if (filter.isSelected()) {
                filterCounter++;
                mFilterListNames.add(filter.getName());
            }
        }
        sortByOption(sort);
    }

    /**
     * Opens the filter and sort dialog, with the names of the eligible items' departments
     * (filterType 1) or aisles (2) as filters, the selected ones checked.
     */
    public void showFilterContainer(int filterType) {
        TreeSet<String> names = new TreeSet<>();
        List<ProductObject> items = queryEligibleItemFromDatabase();
        if (items != null) {
            for (ProductObject product : items) {
                String name = filterType == FILTER_BY_AISLE ? product.getAisleName() : product.getDepartmentName();
                if (!TextUtils.isEmpty(name) && product.getItemType() == 0) {
                    names.add(name);
                }
            }
        }
        ArrayList<FilterObject> filters = new ArrayList<>();
        FilterObject title = new FilterObject.FilterObjectBuilder(getString(R.string.filter_title_aisles),
                FilterType.FILTER_TITLE_AISLE, false).build();
        title.setVisible(true);
        filters.add(title);
        for (String name : names) {
            FilterObject filter = new FilterObject.FilterObjectBuilder(name, FilterType.FILTER_AISLE_NAME,
                    mFilterListNames.contains(name)).build();
            filter.setVisible(true);
            filters.add(filter);
        }

        Bundle args = new Bundle();
        args.putSerializable(FilterSortDialogFragment.ARG_FILTER, filters);
        args.putSerializable(FilterSortDialogFragment.ARG_SORT, options);
        args.putSerializable(FilterSortDialogFragment.ARG_SELECTED_SORT, optionInDialog);
        FilterSortDialogFragment dialog = new FilterSortDialogFragment();
        dialog.setFilterSortListener(this);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), FilterSortDialogFragment.class.getName());
    }
}
