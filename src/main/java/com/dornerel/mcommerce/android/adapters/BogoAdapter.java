/*
 * Shows a grid of aisle cards, each with the aisle name and a square image loaded with Picasso.
 * The image comes from the aisle's image URL when it has one and from its plain image string
 * otherwise, with a placeholder while loading and a fallback drawable on error. Tapping a card
 * hands that aisle to the owning fragment's onItemClick, which decides what happens next.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BogoAdapter extends RecyclerView.Adapter<BogoAdapter.ViewHolder> {

    private ArrayList<AisleObject> aisleObj = new ArrayList<AisleObject>();
    private final Context context;
    private BaseFragment parent;

    public BogoAdapter(ArrayList<AisleObject> aisleObj, Context context, BaseFragment parent) {

        this.aisleObj = aisleObj;
        this.context = context;
        this.parent = parent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pl_grid_dept_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int adapterPosition) {
        final AisleObject aisle = aisleObj.get(adapterPosition);
        viewHolder.deptName.setText(aisle.getName());
        // The card's content description is the same aisle name, and the name text is not
        // focusable on its own.
        viewHolder.cardView.setContentDescription(aisle.getName());
        viewHolder.deptName.setFocusable(false);
        String img = aisle.getImage();
        Uri img_url;
        // One dimension sets both width and height, so every image is resized to a square and
        // centre-cropped. getDimension returns pixels as a float, which is truncated here to an
        // int.
        int imgWidth = (int) context.getResources().getDimension(R.dimen.l1aisle_image_width);
        if (aisle.getImageUrl() != null) {
            // The URL string is parsed into a Uri first. Any exception while parsing or starting
            // the load is printed and the bind carries on, so the click listener below is still
            // attached.
            try {
                img_url = Uri.parse(aisle.getImageUrl());
                Picasso.with(context).load(img_url)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.not_available_and_product_card)
                        .resize(imgWidth,imgWidth)
                        .centerCrop()
                        .into(viewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a URL, the raw image string is loaded directly with the same placeholder,
            // error drawable and square crop settings.
            Picasso.with(context).load(img)
                    .placeholder(R.drawable.placeholder)
                    .resize(imgWidth,imgWidth)
                    .centerCrop()
                    .error(R.drawable.not_available_and_product_card)
                    .into(viewHolder.imageView);
        }
        // A new listener is set on each bind, so the final aisle it captures always matches the
        // row this recycled holder now shows.
        InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.cardView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.onItemClick(aisle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return aisleObj.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deptName;
        ImageView imageView;
        CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            deptName = (TextView) itemView.findViewById(R.id.deptName);
            imageView = (ImageView) itemView.findViewById(R.id.imgDept);
        }
    }
}
