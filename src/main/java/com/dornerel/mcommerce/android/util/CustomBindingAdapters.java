package com.dornerel.mcommerce.android.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for plain views: visibility from a boolean and a top margin from a dimension.
 */
public class CustomBindingAdapters {

    private CustomBindingAdapters() {
    }

    /**
     * Shows the view when visible is true, otherwise removes it from the layout (GONE).
     */
    @BindingAdapter("visibleGone")
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the view when visible is true, otherwise hides it while keeping its space (INVISIBLE).
     */
    @BindingAdapter("visibleInvisible")
    public static void setInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the view's top margin, in pixels; the view must sit in a layout with margins.
     */
    @BindingAdapter("android:layout_marginTop")
    public static void setTopMargin(View view, float topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = Math.round(topMargin);
        view.setLayoutParams(params);
    }
}
