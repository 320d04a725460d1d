package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.model.FilterObject;

import java.util.List;

/**
 * A screen that lets the user pick one filter out of a list of filters.
 */
public interface BaseFilterFragment {

    /**
     * Told which filter the user picked.
     */
    interface OnFilterSelection {

        /**
         * @param filters        the whole list, with the selection flags as they are now
         * @param selectedFilter the picked filter, null when none (all aisles) is picked
         */
        void onFilterSelection(List<FilterObject> filters, FilterObject selectedFilter);
    }

    /**
     * Marks the given filter as selected in the list.
     */
    void selectFilter(List<FilterObject> filter, FilterObject selectedFilter);
}
