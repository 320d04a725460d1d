/*
 * Lists either expired products or expired promo offers, chosen by the viewType given at
 * construction: 1 means products and any other value means offers. Both lists come from one
 * PreCheckoutExpiredItems object, read once in the constructor. getItemCount and onBindViewHolder
 * branch on the same viewType, so the count always matches the list being bound. Product rows show
 * only their text line, while offer rows also show description, end date and price fields.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.PreCheckoutExpiredItems;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;

public class ExpiredOfferAdapter extends RecyclerView.Adapter<ExpiredOfferAdapter.ViewHolder> {


    private PreCheckoutExpiredItems expiredItems;
    private final Context context;
    private BaseFragment parent;
    /**
     * This is not the RecyclerView view type but a mode fixed for the adapter's lifetime.
     * getItemViewType is not overridden, so every row uses the same layout.
     */
    private int viewType;
    private final ArrayList<PreCheckoutExpiredItems.ExpiredPromoCodes> expiredOffers;
    private final ArrayList<String> expiredProducts;


    public ExpiredOfferAdapter(Context context, BaseFragment parent,
                               int viewType, PreCheckoutExpiredItems expiredItems) {
        this.context = context;
        this.parent = parent;
        this.viewType = viewType;
        this.expiredItems = expiredItems;
        // A missing product list becomes an empty one, so product mode shows zero rows instead of
        // failing on size(). The offer list is taken as it is.
        this.expiredProducts = expiredItems.getExpiredProducts() == null ? new ArrayList<>() : expiredItems.getExpiredProducts();
        this.expiredOffers = expiredItems.getExpPromocCodes();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_product_expired_item_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int adapterPosition) {
        // The value fields are blanked first because holders are reused between rows. In product
        // mode they stay empty and hidden.
        viewHolder.promoDescValue.setText("");
        viewHolder.promoEndDateValue.setText("");
        viewHolder.indivPriceValue.setText("");

        // In product mode the text line shows the product string, and the promo label and value
        // views are hidden.
        if (viewType == 1) {
            viewHolder.textDesc.setText(expiredProducts.get(adapterPosition));
            viewHolder.promoDesc.setVisibility(View.GONE);
            viewHolder.promoDescValue.setVisibility(View.GONE);
            viewHolder.promoDescValue.setVisibility(View.GONE);
            viewHolder.promoEndDate.setVisibility(View.GONE);
            viewHolder.promoEndDateValue.setVisibility(View.GONE);
            viewHolder.indivPrice.setVisibility(View.GONE);
            viewHolder.indivPriceValue.setVisibility(View.GONE);
        } else {
            // In offer mode the label and value views are made visible, and the text line carries
            // the offer name.
            viewHolder.promoDesc.setVisibility(View.VISIBLE);
            viewHolder.promoDescValue.setVisibility(View.VISIBLE);
            viewHolder.promoDescValue.setVisibility(View.VISIBLE);
            viewHolder.promoEndDate.setVisibility(View.VISIBLE);
            viewHolder.promoEndDateValue.setVisibility(View.VISIBLE);
            viewHolder.indivPrice.setVisibility(View.VISIBLE);
            viewHolder.indivPriceValue.setVisibility(View.VISIBLE);

            PreCheckoutExpiredItems.ExpiredPromoCodes expiredPromoCodes = expiredOffers.get(adapterPosition);
            viewHolder.textDesc.setText(expiredPromoCodes.getName());
            // The description's <BR> markers become newlines, so "Buy 2<BR>Save 1" shows as two
            // lines. replaceAll treats its first argument as a regex, which here matches the
            // literal text, and only the upper-case form is replaced.
            viewHolder.promoDescValue.setText(expiredPromoCodes.getDesc().replaceAll("<BR>", "\n"));
            viewHolder.promoEndDateValue.setText(expiredPromoCodes.getEndDate());
            viewHolder.indivPriceValue.setText(expiredPromoCodes.getPrice());
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the same mode test as binding: the product list size for 1, otherwise
        // the offer list size.
        if (viewType == 1) {
            return expiredProducts.size();
        } else {
            return expiredOffers.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemDesc;
        TextView textDesc;
        TextView promoDesc;
        TextView promoDescValue;
        TextView promoEndDate;
        TextView promoEndDateValue;
        TextView indivPrice;
        TextView indivPriceValue;

        public ViewHolder(View itemView) {
            super(itemView);
            itemDesc = (TextView) itemView.findViewById(R.id.itemDesc);
            textDesc = (TextView) itemView.findViewById(R.id.textDesc);
            promoDesc = (TextView) itemView.findViewById(R.id.promoDesc);
            promoDescValue = (TextView) itemView.findViewById(R.id.promoDescValue);
            promoEndDate = (TextView) itemView.findViewById(R.id.promoEndDate);
            promoEndDateValue = (TextView) itemView.findViewById(R.id.endDateValue);
            indivPrice = (TextView) itemView.findViewById(R.id.indivPrice);
            indivPriceValue = (TextView) itemView.findViewById(R.id.indPriceValue);
        }
    }
}
