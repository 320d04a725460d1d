package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;

/**
 * Holds the header of a promo code's product list: the promo image, title, code and description,
 * the collapsible offer details, the link to all the eligible items, the number of qualifying
 * items and the sort and filter control.
 * NewProductPodAdapter binds it.
 */
public class VHPromoDetailHolder extends RecyclerView.ViewHolder {

    public ImageView mPromoCodeImageView;
    public TextView mTitleTextView;
    public TextView mCodeTextView;
    public TextView mDescriptionTextView;
    public TextView mDetailTexView;
    public ImageView mArrowImageView;
    public ViewGroup mDealDetailContainer;
    public View mFilterContainer;
    public View mViewAllEligible;
    public LinearLayout ll_qualifying_item;
    public TextView tvResults;

    public VHPromoDetailHolder(View itemView) {
        super(itemView);
        mPromoCodeImageView = itemView.findViewById(R.id.promo_code_image_view);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
        mCodeTextView = itemView.findViewById(R.id.code_text_view);
        mDescriptionTextView = itemView.findViewById(R.id.offer_description_text_view);
        mDetailTexView = itemView.findViewById(R.id.deal_detail_text_view);
        mArrowImageView = itemView.findViewById(R.id.arrow_image_view);
        mDealDetailContainer = itemView.findViewById(R.id.deal_detail_container);
        mFilterContainer = itemView.findViewById(R.id.filter_container);
        mViewAllEligible = itemView.findViewById(R.id.view_all_eligible_text_view);
        ll_qualifying_item = itemView.findViewById(R.id.ll_qualifying_item);
        tvResults = itemView.findViewById(R.id.tvResults);
    }
}
