package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.CartSubstitutionObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the cart items on the checkout substitution step, each with its quantity, price and the
 * shopper's substitution choice: same brand ("TS"), same size ("MC") or no substitution ("NS").
 * Picking a choice for one item changes that item and un-highlights the screen's "all items"
 * buttons (BaseFragment.unColorsubstitutionAllButton).
 */
public class CartSubstitutionAdapter extends RecyclerView.Adapter<CartSubstitutionAdapter.ViewHolder> {

    private final ArrayList<CartSubstitutionObject> substitutionObj;
    private final Context context;
    private final BaseFragment parent;

    public CartSubstitutionAdapter(ArrayList<CartSubstitutionObject> substitutionObject, Context context,
                                   BaseFragment fragment) {
        // The caller's item objects are kept, so changes made here are the ones saved.
        this.substitutionObj = substitutionObject;
        this.context = context;
        this.parent = fragment;
    }

    /**
     * @return the items with their current substitution choices
     */
    public List<CartSubstitutionObject> getSubstitutionObj() {
        return substitutionObj;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productQuantity, productPrice;
        RadioGroup choice;
        RadioButton sameBrand, sameSize, noSubstitution;

        ViewHolder(View rootView) {
            super(rootView);
            productName = rootView.findViewById(R.id.tvProductName);
            productQuantity = rootView.findViewById(R.id.tvProductQuantity);
            productPrice = rootView.findViewById(R.id.tvProductPrice);
            choice = rootView.findViewById(R.id.rg_substitution);
            sameBrand = rootView.findViewById(R.id.rb_same_brand);
            sameSize = rootView.findViewById(R.id.rb_same_size);
            noSubstitution = rootView.findViewById(R.id.rb_no_sub);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkout_substitution_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CartSubstitutionObject item = substitutionObj.get(position);
        holder.productName.setText(item.getProductName());
        holder.productQuantity.setText(context.getString(R.string.substitution_quantity, item.getQuantity()));
        holder.productPrice.setText(String.format(Locale.ENGLISH, "$%.2f", item.getTotalPrice()));

        // The listener is cleared while the row shows the item's choice, so binding changes nothing.
        holder.choice.setOnCheckedChangeListener(null);
        if ("MC".equals(item.getSubstitutionValue())) {
            holder.sameSize.setChecked(true);
        } else if ("NS".equals(item.getSubstitutionValue())) {
            holder.noSubstitution.setChecked(true);
        } else {
            holder.sameBrand.setChecked(true);
        }
        holder.choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_same_size) {
                    item.setSubstitutionValue("MC");
                } else if (checkedId == R.id.rb_no_sub) {
                    item.setSubstitutionValue("NS");
                } else {
                    item.setSubstitutionValue("TS");
                }
                parent.unColorsubstitutionAllButton();
            }
        });
    }

    @Override
    public int getItemCount() {
        return substitutionObj.size();
    }
}
