/*
 * Feeds product items to a carousel using a layout resource chosen by the caller. BaseAdapter
 * calls onCreateItemViewHolder to inflate that layout into an ItemCarouselViewHolder.
 * onBindItemViewHolder hands each product to the holder's setOffers, which does all the per-item
 * binding.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.viewholders.BaseViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemCarouselViewHolder;

import java.util.List;

public class NewItemCarouselAdapter extends BaseAdapter {

    private static final String TAG = "NewItemCarouselAdapter";

    /**
     * The layout resource id inflated for every item row.
     */
    private int layout;

    public NewItemCarouselAdapter(Context context, List<ProductObject> arrayList, BaseFragment parent, int layout) {
        super(arrayList, context,parent);
        this.layout = layout;
    }


    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // The holder keeps a reference to this adapter.
        return new ItemCarouselViewHolder(view, this);
    }

    @Override
    void onBindItemViewHolder(BaseViewHolder holder, final ProductObject item) {
        // The cast holds because onCreateItemViewHolder only ever creates ItemCarouselViewHolder.
        ItemCarouselViewHolder itemHolder = (ItemCarouselViewHolder) holder;
        itemHolder.setOffers(item, itemHolder, this);

    }
}
