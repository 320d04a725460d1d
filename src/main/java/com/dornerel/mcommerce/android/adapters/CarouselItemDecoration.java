/*
 * Reads the pixel spacing once at construction; RecyclerView then calls getItemOffsets for each
 * child during layout to get its right inset.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;

/**
 * Spaces the cells of a horizontal carousel: a gap after every cell but the last.
 */
public class CarouselItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public CarouselItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.carousel_item_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so no cell gets a gap.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 4 items, positions 0 to 2 get the spacing and position 3 gets 0.
        outRect.right = position < count - 1 ? spacing : 0;
    }
}
