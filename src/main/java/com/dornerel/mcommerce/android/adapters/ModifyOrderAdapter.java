/*
 * Lists changed order items, one product_changes_item row per ProductObject, showing name,
 * quantity and dollar-prefixed price. The list passed to the constructor is the one bound, and the
 * item count is its current size.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;

public class ModifyOrderAdapter extends RecyclerView.Adapter<ModifyOrderAdapter.ViewHolder> {

  /**
   * The constructor replaces this empty default with the caller's list, so the caller must not
   * pass null, or getItemCount throws.
   */
  private ArrayList<ProductObject> modifyOrderObj = new ArrayList<>();
  private final Context context;
  private BaseFragment parent;

  public ModifyOrderAdapter(
      ArrayList<ProductObject> modifyOrderObject, Context context, BaseFragment fragment) {
    this.modifyOrderObj = modifyOrderObject;
    this.context = context;
    this.parent = fragment;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView productName, productQuantity, productPrice;

    ViewHolder(View rootView) {
      super(rootView);
      productName = (TextView) rootView.findViewById(R.id.tvProductName);
      productQuantity = (TextView) rootView.findViewById(R.id.tvProductQuantity);
      productPrice = (TextView) rootView.findViewById(R.id.tvProductPrice);
    }
  }

  /**
   * The row is inflated with the RecyclerView as parent but not attached, which RecyclerView
   * requires.
   */
  @Override
  public ModifyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.product_changes_item, parent, false);
    return new ModifyOrderAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ModifyOrderAdapter.ViewHolder holder, int position) {

    ProductObject newProduct = modifyOrderObj.get(position);

    holder.productName.setText(newProduct.getName());
    holder.productQuantity.setText(String.valueOf(newProduct.getQuantity()));
    // The price is shown as the dollar sign followed by String.valueOf of the price, with no other
    // formatting.
    holder.productPrice.setText("$" + String.valueOf(newProduct.getPrice()));
  }

  @Override
  public int getItemCount() {
    return modifyOrderObj.size();
  }
}
