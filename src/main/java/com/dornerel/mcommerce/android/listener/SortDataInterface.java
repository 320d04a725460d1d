package com.dornerel.mcommerce.android.listener;

/**
 * Told by the sort screen which sort option the user saved.
 */
public interface SortDataInterface {

    /**
     * @param position index of the chosen option in the sort options shown
     */
    void onSortData(int position);
}
