package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;

/**
 * Holds the header of a product list: the number of items found and the sort and filter control.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public View mFilterContainer;
    public TextView tvResults;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mFilterContainer = itemView.findViewById(R.id.filter_container);
        tvResults = itemView.findViewById(R.id.tvResults);
    }
}
