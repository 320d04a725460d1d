package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;

/**
 * Holds an aisle group header of a product list: the aisle name over its products.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public View headerParentView;
    public TextView headerView;

    public GroupViewHolder(View itemView) {
        super(itemView);
        headerParentView = itemView.findViewById(R.id.aisle_name_header_parent);
        headerView = itemView.findViewById(R.id.aisle_name_header);
    }
}
