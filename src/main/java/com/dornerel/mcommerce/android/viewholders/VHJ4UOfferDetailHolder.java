/*
 * Holds the views of one offer detail row in a RecyclerView, looked up once in the constructor and
 * exposed as fields for code that binds the row. It stores no offer data and binds nothing itself.
 */
package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;

public class VHJ4UOfferDetailHolder extends RecyclerView.ViewHolder {
    /**
     * Public so code outside the holder can set text, images and listeners directly on these
     * views.
     */
    public TextView mTitleTextView, mBrandTexView, mDescriptionTextView, mDetailTexView;
    public ImageView mOfferImageView, mArrowImageView;
    public ViewGroup mDealDetailContainer;
    public LinearLayout ll_qualifying_item;
    public Button btnClip;
    public View sortBar;
    public ViewGroup mFilterContainer;
    public TextView mTvResults;
    /**
     * The container, progress bar and description from bogo_container, bogo_progressBar and
     * bogo_desc are private and have no accessors in this class.
     */
    private ViewGroup bogoContainer;
    private ProgressBar bogoProgressBar;
    private TextView bogoDesc;
    public TextView mExpiry;
    public TextView mUsageType,clippedOfferText;
    public RelativeLayout clippedLayout,unclippedLayout;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any field whose view is
     * absent stays null.
     */
    public VHJ4UOfferDetailHolder(View itemView) {
        super(itemView);
        mTitleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        mBrandTexView = (TextView) itemView.findViewById(R.id.brand_text_view);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.offer_description_text_view);
        mDetailTexView = (TextView) itemView.findViewById(R.id.deal_detail_text_view);
        mOfferImageView = (ImageView) itemView.findViewById(R.id.offer_image_view);
        mArrowImageView = (ImageView) itemView.findViewById(R.id.arrow_image_view);
        mDealDetailContainer = (ViewGroup) itemView.findViewById(R.id.deal_detail_container);
        ll_qualifying_item = (LinearLayout) itemView.findViewById(R.id.ll_qualifying_item);
        btnClip = (Button) itemView.findViewById(R.id.button_clip);
        sortBar = itemView.findViewById(R.id.sortBar);
        mFilterContainer = (ViewGroup) itemView.findViewById(R.id.filter_container);
        mTvResults = (TextView) itemView.findViewById(R.id.tvResults);
        bogoContainer = (ViewGroup) itemView.findViewById(R.id.bogo_container);
        bogoProgressBar = (ProgressBar) itemView.findViewById(R.id.bogo_progressBar);
        bogoDesc = (TextView) itemView.findViewById(R.id.bogo_desc);
        mExpiry = (TextView) itemView.findViewById(R.id.expiry);
        // mUsageType is read from the view with id price, not from an id matching its name.
        mUsageType = (TextView) itemView.findViewById(R.id.price);
        clippedOfferText = (TextView) itemView.findViewById(R.id.clipped_offer_text);
        clippedLayout = (RelativeLayout) itemView.findViewById(R.id.clipped_coupon_layout);
        unclippedLayout = (RelativeLayout) itemView.findViewById(R.id.unclipped_coupon_layout);
    }


}
