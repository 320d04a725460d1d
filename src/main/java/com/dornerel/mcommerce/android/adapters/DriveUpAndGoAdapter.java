/*
 * Lists location entries as RecyclerView rows, each showing distance, second address line and full
 * address with spoken content descriptions, plus a store image. Tapping a row records its position
 * in selectedPosition and rebinds every row, so only that row gets the red-bordered background,
 * then reports the position to the owning fragment through onDugSelected. While binding, the row
 * whose address id matches the stored selected address id saves its position into the delivery
 * preferences when the stored delivery preference type is 6.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.model.TagObject;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.ui.DriveUpAndGoFragmentNew;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.util.AddressUtils;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;

public class DriveUpAndGoAdapter extends RecyclerView.Adapter<DriveUpAndGoAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<DugObject> dugObjects;
    private int adapterposition;
    boolean textviewselected;
    boolean selecttext = true;

    private DriveUpAndGoFragmentNew parent;
    private static final String TAG = "DriveUpAndGoAdapter";
    private boolean isClickable = true;
    /**
     * -1 means no row is chosen yet, so every row starts with the plain background. Only row taps
     * change this value.
     */
    private int selectedPosition = -1;
    private RecyclerView recyclerView;

    public DriveUpAndGoAdapter(RecyclerView recyclerView, ArrayList<DugObject> dugObjects, Context context, DriveUpAndGoFragmentNew parent) {
        this.context = context;
        this.parent = parent;
        this.dugObjects = dugObjects;
        this.recyclerView = recyclerView;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_dug_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(DriveUpAndGoAdapter.ViewHolder holder, int position) {
        final DugObject dugObject = dugObjects.get(position);

        // Clears the image a recycled holder may still show before a new one is set further down.
        holder.imgStore.setImageDrawable(null);

        // Both branches set a background on every bind because a recycled holder may still carry
        // the red border of the previously selected row. For example, with selectedPosition 2, row
        // 2 is drawn red-bordered, and when that holder is reused for row 7 the else branch
        // restores the no-border drawable.
        if (selectedPosition == position) {
            holder.ll_dug_obj.setBackground(ContextCompat.getDrawable((MainActivity)
                    parent.getActivity(), R.drawable.rel_white_bg_red_border));
        } else {
            holder.ll_dug_obj.setBackground(ContextCompat.getDrawable((MainActivity)
                    parent.getActivity(), R.drawable.rel_white_bg_no_border));
        }

        if (dugObject != null) {
            Settings.GetSingltone().getUiContext();
            DugObject selectedAddress =
                    new DriveUpAndGoDBManager().getSelectedAddress();
            // The distance is shown with the short unit and spoken with the full word, so 1.5
            // reads "1.5 mi" on screen and "1.5 miles away" to accessibility services.
            holder.distance.setText(dugObject.getDistance()+" mi");
            holder.distance.setContentDescription(dugObject.getDistance()+" miles away");
            holder.address2.setText(dugObject.getAddress2());
            holder.address2.setContentDescription(AddressUtils.getContentDescriptionForAddress(dugObject.getAddress2()));
            holder.fulladdress.setText(dugObject.superDugAddress());
            holder.fulladdress.setContentDescription(AddressUtils.getContentDescriptionForAddress(dugObject.superDugAddress()));
            new TagObject(dugObject.getAddressId(), position, dugObject.getBranchAddress(), dugObject.getFullAddress());

            DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());

            if (!((deliveryTypePreferences.getSelectedDeliveryPreferenceType() == 2)) && selectedAddress != null) {
                dugObject.getRoName().equals(selectedAddress.getAddressName());
            }


            // Each check lowercases address1 and looks for a substring, so matching ignores case
            // and the first matching branch wins. A null address1 skips every check and falls to
            // the final else.
            String address1 = dugObject.getAddress1();

            if (address1 != null && address1.toLowerCase().contains("albertsons".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("randalls".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("safeway".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("tom".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("vons".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("jewel".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else if (address1 != null && address1.toLowerCase().contains("pavilions".toLowerCase())) {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            } else {
                holder.imgStore.setImageResource(R.drawable.placeholder);
            }
            // Preferences are read again to compare this row's address id with the stored selected
            // one. When they match and the stored preference type is 6, this row's position is
            // written on every bind of that row, including the rebinds that follow taps.
            DeliveryTypePreferences deliveryTypePreferences2 = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());

            if (dugObject.getAddressId() == deliveryTypePreferences2.getSelectedDugAddressId()) {
                if (deliveryTypePreferences2.getSelectedDeliveryPreferenceType() == 6) {
                    deliveryTypePreferences2.setRecyclerViewPosition(position);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return dugObjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView distance;
        TextView address2;
        TextView fulladdress;
        TextView selected;
        Button selectbutton;
        LinearLayout ll_dug_obj;
        boolean isSelected = false;
        ImageView imgStore;

        ViewHolder(View itemView) {
            super(itemView);

            ll_dug_obj = (LinearLayout) itemView.findViewById(R.id.ll_dug_obj);
            // The listener is attached once per holder, and getAdapterPosition is read at click
            // time, so it gives the row's current position rather than the one at creation.
            InstrumentationCallbacks.setOnClickListenerCalled(ll_dug_obj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // notifyDataSetChanged rebinds every row, not just the old and new selections,
                    // so the border leaves the previous row and moves to the tapped one in one
                    // pass.
                    notifyDataSetChanged();
                    // The fragment is told only after the redraw has been requested, and it
                    // receives the same position stored in selectedPosition.
                    parent.onDugSelected(selectedPosition);
                }
            });

            distance = (TextView) itemView.findViewById(R.id.distance);
            address2 = (TextView) itemView.findViewById(R.id.address2);
            fulladdress = (TextView) itemView.findViewById(R.id.fulladdress);
            imgStore = (ImageView) itemView.findViewById(R.id.imgStore);
        }
    }
}
