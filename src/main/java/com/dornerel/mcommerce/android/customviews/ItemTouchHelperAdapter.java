package com.dornerel.mcommerce.android.customviews;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by a list adapter whose rows can be moved or swiped away, to hear those gestures
 * from the list's touch helper.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A row was dragged from one position to another.
     *
     * @return true when the adapter accepted the move
     */
    boolean onItemMove(RecyclerView recyclerView, int fromPosition, int toPosition);

    /**
     * The row at the position was swiped away.
     */
    void onItemDismiss(int position, RecyclerView recyclerView);
}
