package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.model.FilterObject;

import java.util.ArrayList;

/**
 * Told by the filter and sort dialog what the user saved.
 */
public interface FilterSortListener {

    /**
     * @param filterList     the filters with their selection flags as saved
     * @param currentSort    index of the saved sort option
     * @param changed_method what the user changed in the dialog
     */
    void onFilterSortSaved(ArrayList<FilterObject> filterList, int currentSort,
                           FilterSortDialogFragment.CHANGED_METHOD changed_method);
}
