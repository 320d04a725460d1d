package com.dornerel.mcommerce.android.interfaces;

/**
 * Base view contract of the MVP screens: a view that loads data shows a loading indicator while a
 * presenter's request runs and shows the error when it fails.
 */
public interface LoadDataView {

    /**
     * Show a view with a progress bar indicating a loading process.
     */
    void showLoading();

    /**
     * Hide a loading view.
     */
    void hideLoading();

    /**
     * Show an error message
     *
     * @param message       a string representing an error
     * @param showInSummary true to show it in the screen's error summary instead of a dialog
     */
    void showError(String message, boolean showInSummary);
}
