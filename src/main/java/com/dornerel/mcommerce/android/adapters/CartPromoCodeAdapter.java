package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the promo codes applied to the cart on the checkout promo code step, one row per code with
 * its description and a Remove button. Remove marks the code and asks the screen to delete the
 * marked codes (BaseFragment.deletePromoCode).
 */
public class CartPromoCodeAdapter extends RecyclerView.Adapter<CartPromoCodeAdapter.ViewHolder> {

    private final ArrayList<String> codes = new ArrayList<>();
    private final ArrayList<String> descriptions = new ArrayList<>();
    private final ArrayList<String> checkedList = new ArrayList<>();
    private final Context context;
    private final BaseFragment parent;

    /**
     * @param promoCodeObject the codes applied to the cart; its code map must not be null
     */
    public CartPromoCodeAdapter(CartPromoCodeObject promoCodeObject, Context context, BaseFragment fragment) {
        for (Map.Entry<String, String> entry : promoCodeObject.getPromoCodes().entrySet()) {
            codes.add(entry.getKey());
            descriptions.add(entry.getValue());
        }
        this.context = context;
        this.parent = fragment;
    }

    /**
     * @return the codes the user marked for removal
     */
    public ArrayList<String> getCheckedList() {
        return checkedList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView code, description;
        Button remove;

        ViewHolder(View rootView) {
            super(rootView);
            code = rootView.findViewById(R.id.tvPromoCodeName);
            description = rootView.findViewById(R.id.tvPromoCodeDescription);
            remove = rootView.findViewById(R.id.btnRemovePromoCode);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkout_promo_code_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String code = codes.get(position);
        holder.code.setText(code);
        holder.description.setText(descriptions.get(position));
        holder.remove.setContentDescription(context.getString(R.string.cont_desc_remove_promo_code, code));
        InstrumentationCallbacks.setOnClickListenerCalled(holder.remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkedList.contains(code)) {
                    checkedList.add(code);
                }
                parent.deletePromoCode(checkedList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
