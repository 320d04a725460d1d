/*
 * Shows promo codes as a mixed list where each entry's own item type picks its row: type 1 is a
 * header with the offer type's name, any other value a promo row. Each bind sets every part of a
 * promo row, shown or hidden, so a recycled holder carries nothing over. Each bind also sets a new
 * click listener tied to that entry, which hands the entry to the fragment.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The promo code list: section headers (item type 1, named after their offer type) and promo code
 * rows with the deal's image, texts and code. Tapping a row opens the deal's details through the
 * fragment.
 */
public class PromoCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with PromoCode.getItemType as it stands; every other value gets the promo layout.
     */
    private static final int TYPE_HEADER = 1;

    private final List<PromoCode> promoCodes;
    private final Context context;
    private final BaseFragment fragment;

    public PromoCodeAdapter(List<PromoCode> promoCodes, Context context, BaseFragment fragment) {
        this.promoCodes = promoCodes;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own number is the view type, so a header must carry 1 to get the header
        // layout.
        return promoCodes.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.promo_code_header_item, parent, false));
        }
        return new PromoViewHolder(inflater.inflate(R.layout.promo_code_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PromoCode promoCode = promoCodes.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).header.setText(promoCode.getOfferType().getName());
            return;
        }
        PromoViewHolder promoHolder = (PromoViewHolder) holder;
        // The title and subtitle go through Utils.removeHTMLTag before they are shown.
        promoHolder.title.setText(Utils.removeHTMLTag(promoCode.getTitle()));
        promoHolder.subTitle.setText(Utils.removeHTMLTag(promoCode.getSubTitle()));
        // An empty or null code hides the code line. A code such as SAVE10 is passed as the
        // argument of the promo_code_use_code string.
        if (TextUtils.isEmpty(promoCode.getPromoCode())) {
            promoHolder.code.setVisibility(View.GONE);
        } else {
            promoHolder.code.setVisibility(View.VISIBLE);
            promoHolder.code.setText(context.getString(R.string.promo_code_use_code, promoCode.getPromoCode()));
        }
        // With no image link the placeholder is set directly, which also replaces any image a
        // recycled row still held.
        if (!TextUtils.isEmpty(promoCode.getImageLink())) {
            Picasso.with(context).load(promoCode.getImageLink())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(promoHolder.image);
        } else {
            promoHolder.image.setImageResource(R.drawable.placeholder);
        }
        // The listener holds this entry, so a tap opens the deal bound last to the row.
        InstrumentationCallbacks.setOnClickListenerCalled(promoHolder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showPromoCodeDetails(promoCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return promoCodes == null ? 0 : promoCodes.size();
    }

    /**
     * Static holders hold no reference to the adapter; they only keep the row's views found once.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.promo_header_text);
        }
    }

    static class PromoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subTitle;
        final TextView code;

        PromoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.promo_image);
            title = itemView.findViewById(R.id.promo_title);
            subTitle = itemView.findViewById(R.id.promo_sub_title);
            code = itemView.findViewById(R.id.promo_code);
        }
    }
}
