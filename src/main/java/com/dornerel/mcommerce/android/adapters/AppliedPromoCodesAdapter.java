/*
 * Shows the promo codes already applied as a RecyclerView list, one row per PromoItem with its
 * description text and a cancel icon. Tapping the icon passes the row's current adapter position
 * and this adapter to the footer holder's remove_coupon, so the removal and any redraw happen
 * there. refreshData swaps in a new list and redraws every row. The list is held by reference as
 * passed in; it is not copied.
 */
package com.dornerel.mcommerce.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.PromoItem;
import com.dornerel.mcommerce.android.viewholders.FooterViewHolder;

import java.util.ArrayList;

public class AppliedPromoCodesAdapter extends RecyclerView.Adapter<AppliedPromoCodesAdapter.ViewHolder> {

    /**
     * Replaced by the constructor, setApplied_coupons and refreshData. A null list reads as zero
     * rows in getItemCount.
     */
    private ArrayList<PromoItem> applied_coupons = new ArrayList<>();
    private FooterViewHolder footerViewHolder;

    public AppliedPromoCodesAdapter(ArrayList<PromoItem> applied_coupons, FooterViewHolder applied_coupon_layout) {
        this.applied_coupons = applied_coupons;
        this.footerViewHolder = applied_coupon_layout;
    }

    public ArrayList<PromoItem> getApplied_coupons() {
        return applied_coupons;
    }

    /**
     * Unlike refreshData, this swaps the list without notifying the RecyclerView, so the caller
     * must trigger a redraw before the rows match the new list.
     */
    public void setApplied_coupons(ArrayList<PromoItem> applied_coupons) {
        this.applied_coupons = applied_coupons;
    }


    @Override
    public AppliedPromoCodesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applied_coupons, parent, false);
        AppliedPromoCodesAdapter.ViewHolder viewHolder = new AppliedPromoCodesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppliedPromoCodesAdapter.ViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, so the list is
        // non-null whenever a row is bound.
        holder.tvCouponTitle.setText(applied_coupons.get(position).getItemDes());
    }

    @Override
    public int getItemCount() {
        return (null != applied_coupons ? applied_coupons.size() : 0);

    }

    public void refreshData(ArrayList<PromoItem> applied_coupons) {
        this.applied_coupons = applied_coupons;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCouponTitle;
        private ImageView removeCoupon;

        ViewHolder(View itemView) {
            super(itemView);
            removeCoupon = itemView.findViewById(R.id.ic_cancel);
            tvCouponTitle = itemView.findViewById(R.id.tvCouponApplied);

            InstrumentationCallbacks.setOnClickListenerCalled(removeCoupon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time so it matches the
                    // row after earlier removals. NO_POSITION (-1) means the row has no current
                    // place in the list, and the click is ignored.
                    final int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        footerViewHolder.remove_coupon(position, AppliedPromoCodesAdapter.this);

                    }
                }
            });
        }
    }
}
