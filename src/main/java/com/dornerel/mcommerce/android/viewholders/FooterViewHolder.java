package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.AppliedPromoCodesAdapter;
import com.dornerel.mcommerce.android.adapters.NewMyCartAdapter;
import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.model.PromoItem;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeDelete;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the summary at the foot of the cart list: item count, regular price, club card savings and
 * estimated total, and the promo codes applied to the cart, each with a button that removes it.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    private final NewMyCartAdapter adapter;
    private final TextView tvItemCount;
    private final TextView tvBasePrice;
    private final TextView tvSavings;
    private final TextView tvSubTotal;
    private final View appliedCouponLayout;
    private final AppliedPromoCodesAdapter appliedPromoCodesAdapter;

    /**
     * Told by HandlePromoCodeDelete when a code is removed; the list and the totals then follow
     * (the cart is read again: on an eRums store its totals come with it).
     */
    private final HandlePromoCodeDelete.PromoCodeDelNWDelegate promoCodeDelDelegate = new HandlePromoCodeDelete.PromoCodeDelNWDelegate() {
        @Override
        public void onPromoCodeDelete(CartPromoCodeObject result) {
            updateCartPromoCodeList(result);
            if (adapter.dialog != null) {
                adapter.dialog.fetchData();
            }
        }

        @Override
        public void onError(NetworkError error) {
            Toast.makeText(itemView.getContext(), error.getErrorString(), Toast.LENGTH_SHORT).show();
        }
    };

    public FooterViewHolder(View itemView, NewMyCartAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        tvItemCount = itemView.findViewById(R.id.tvSummaryItemCount);
        tvBasePrice = itemView.findViewById(R.id.tvSummaryBasePrice);
        tvSavings = itemView.findViewById(R.id.tvSummarySavings);
        tvSubTotal = itemView.findViewById(R.id.tvSummarySubTotal);
        appliedCouponLayout = itemView.findViewById(R.id.applied_coupon_layout);
        RecyclerView appliedCoupons = itemView.findViewById(R.id.rvAppliedCoupons);
        appliedCoupons.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        appliedPromoCodesAdapter = new AppliedPromoCodesAdapter(new ArrayList<PromoItem>(), this);
        appliedCoupons.setAdapter(appliedPromoCodesAdapter);
    }

    /**
     * Shows the cart's totals; nothing changes while the summary has not come yet (null).
     */
    public void updateCartSummaryUI(NewCartSummary summary) {
        if (summary == null) {
            return;
        }
        tvItemCount.setText(String.valueOf(summary.getItemCount()));
        tvBasePrice.setText(String.format(Locale.ENGLISH, "$%.2f", summary.getTotalBasePrice()));
        tvSavings.setText(String.format(Locale.ENGLISH, "-$%.2f", summary.getEstimatedClubCardSavings()));
        tvSubTotal.setText(String.format(Locale.ENGLISH, "$%.2f", summary.getTotalEstimatedPrice()));
    }

    /**
     * Shows "--" for the totals while the cart summary loads.
     */
    public void setLoadingTextSubTotal() {
        tvItemCount.setText("--");
        tvBasePrice.setText("--");
        tvSavings.setText("--");
        tvSubTotal.setText("--");
    }

    /**
     * Lists the codes applied to the cart; the list hides when there are none (or none came yet).
     */
    public void updateCartPromoCodeList(CartPromoCodeObject cartPromoCodeObject) {
        ArrayList<PromoItem> promoItems = new ArrayList<>();
        if (cartPromoCodeObject != null && cartPromoCodeObject.getPromoCodes() != null) {
            for (Map.Entry<String, String> entry : cartPromoCodeObject.getPromoCodes().entrySet()) {
                PromoItem item = new PromoItem();
                item.setCode(entry.getKey());
                item.setItemDes(entry.getValue());
                promoItems.add(item);
            }
        }
        appliedPromoCodesAdapter.refreshData(promoItems);
        appliedCouponLayout.setVisibility(promoItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes the applied code shown at the position from the cart.
     */
    public void remove_coupon(int position, AppliedPromoCodesAdapter promoCodesAdapter) {
        ArrayList<String> codes = new ArrayList<>();
        codes.add(promoCodesAdapter.getApplied_coupons().get(position).getCode());
        new HandlePromoCodeDelete(promoCodeDelDelegate, codes).startNwConnection();
    }
}
