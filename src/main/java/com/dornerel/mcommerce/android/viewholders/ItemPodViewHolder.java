/*
 * Pod-list variant of ItemCarouselViewHolder that reuses its offer and reward binding, which uses
 * GONE instead of INVISIBLE for this type. It adds a previous-quantity text view and its own
 * banner reference.
 */
package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;

public class ItemPodViewHolder extends ItemCarouselViewHolder {

    /**
     * Separate from the parent's private field of the same name. The overrides below use it
     * without a null check, so pod layouts must contain ivJ4UBanner.
     */
    private ImageView ivJ4UBanner;
    public TextView txt_previous_quantity_ph_text;


    public ItemPodViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView, adapter);
        ivJ4UBanner = (ImageView) itemView.findViewById(R.id.ivJ4UBanner);
        txt_previous_quantity_ph_text = (TextView) itemView.findViewById(R.id.txt_previous_quantity_ph_text);

    }

    @Override
    public void showJ4Banner() {
        ivJ4UBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideJ4Banner() {
        ivJ4UBanner.setVisibility(View.GONE);
    }
}
