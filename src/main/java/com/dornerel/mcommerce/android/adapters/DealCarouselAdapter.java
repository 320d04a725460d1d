/*
 * Fills carousel cells from a list of PromoCode deals: the ViewHolder finds the image and two text
 * views, onBindViewHolder fills them from the deal at that position, and a tap hands that deal to
 * the owning fragment. The list is held by reference, can be swapped with refreshData, and
 * getItemCount reads whichever list is current.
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

import java.util.ArrayList;

/**
 * Carousel of the promo code deals on the home screen: each cell shows the deal's image and title,
 * and a tap opens the deal's products.
 */
public class DealCarouselAdapter extends RecyclerView.Adapter<DealCarouselAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<PromoCode> deals;
    private final BaseFragment parent;

    public DealCarouselAdapter(Context context, ArrayList<PromoCode> deals, BaseFragment parent) {
        this.context = context;
        this.deals = deals;
        this.parent = parent;
    }

    /**
     * Shows the given deals instead of the ones shown.
     */
    public void refreshData(ArrayList<PromoCode> deals) {
        // Only the field is replaced; this method makes no notify call of its own.
        this.deals = deals;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.deal_carousel_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PromoCode deal = deals.get(position);
        holder.title.setText(Utils.removeHTMLTag(deal.getTitle()));
        holder.subTitle.setText(Utils.removeHTMLTag(deal.getSubTitle()));
        // A missing or empty link becomes a null path, so Picasso shows the placeholder rather
        // than loading an empty string; failed loads show the same placeholder.
        Picasso.with(context).load(TextUtils.isEmpty(deal.getImageLink()) ? null : deal.getImageLink())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.image);
        // The label reads the title back from the TextView just set, so it carries the
        // tag-stripped text.
        holder.itemView.setContentDescription(holder.title.getText() + " " + context.getString(R.string.dealsImageContentDesc));
        // The listener is replaced on every bind and captures this position's deal, so a recycled
        // cell opens the deal it now shows.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.showPromoCodeDetails(deal);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the constructor or refreshData, counts as empty.
        return deals == null ? 0 : deals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.deal_image);
            title = itemView.findViewById(R.id.deal_title);
            subTitle = itemView.findViewById(R.id.deal_sub_title);
        }
    }
}
