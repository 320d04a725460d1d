/*
 * Fills a grid of department cards, each showing an aisle's name and a square image, and passes a
 * tapped aisle to the parent fragment's onItemClick. The image URL is taken from the root-aisle
 * map entry whose key matches the aisle's name when one exists, and from the aisle itself
 * otherwise. Images load through Picasso with a placeholder while loading and a fallback image on
 * error.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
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
import java.util.HashMap;
import java.util.Map;

public class PlClubCardSpecialsAdapter extends RecyclerView.Adapter<PlClubCardSpecialsAdapter.ViewHolder> {

    private BaseFragment parent;
    private ArrayList<AisleObject> aisleObj = new ArrayList<>();
    /**
     * Keyed by aisle name; only used to find a replacement image URL for cards whose name has an
     * entry.
     */
    private Map<String, AisleObject> rootAisles = new HashMap<>();
    private final Context context;

    public PlClubCardSpecialsAdapter(ArrayList<AisleObject> aisleObjects,Map<String, AisleObject> rootAisles, Context con, BaseFragment parent) {
        this.aisleObj = aisleObjects;
        this.rootAisles = rootAisles;
        this.context = con;
        this.parent = parent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pl_grid_dept_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

       final AisleObject ao = aisleObj.get(i);

        viewHolder.deptName.setText(ao.getName());
        // The card, not the text view, carries the spoken label, which joins a fixed prefix and
        // the aisle name across a line break.
        viewHolder.cardView.setContentDescription("Category \n" +
                ao.getName());
        // Keeps the name text from taking its own focus stop apart from the card.
        viewHolder.deptName.setFocusable(false);

        String imageUrl = ao.getImageUrl();
        // getDimension returns pixels as a float, truncated here; the same value is used for width
        // and height, so with centerCrop every image fills a square of that size.
        int size = (int)context.getResources().getDimension(R.dimen.l1aisle_image_width);

        // The lookup is by display name, so two aisles with the same name share one root image.
        if(rootAisles.get(ao.getName())!=null) {
            // Any exception from loading the root image is printed and the card falls back to the
            // placeholder, so binding carries on without it.
            try {
                AisleObject obj = rootAisles.get(ao.getName());
                Picasso.with(context).load(obj.getImageUrl()).placeholder(R.drawable.placeholder)
                        .error(R.drawable.not_available_and_product_card).resize(size,size).centerCrop().into(viewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling the request on this reused image view stops a load that is still
                // running from replacing the placeholder later.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.placeholder);
            }

        }else{
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder)
                    .error(R.drawable.not_available_and_product_card).resize(size,size).centerCrop().into(viewHolder.imageView);

        }

        InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.cardView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ao is captured per bind, so a recycled card always reports the aisle it
                // currently shows.
                parent.onItemClick(ao);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return aisleObj.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView deptName;
        ImageView imageView;
        CardView cardView;

        ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            deptName = view.findViewById(R.id.deptName);
            imageView = view.findViewById(R.id.imgDept);
        }
    }

}
