package com.dornerel.mcommerce.android.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.model.ProductObject;

/**
 * Holds the views every product row shows: image, name, price, unit price, the add button that
 * turns into a minus / quantity / plus control once the product is in the cart, the reward card
 * area and the "item unavailable" notice. BaseAdapter binds them; subclasses add the views of
 * their own row layouts.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public ImageView productImage;
    public TextView productName;
    public TextView productPrice;
    public TextView productPricePer;
    public Button btnAdd;
    public View quantityLayout;
    public Button btnMinus;
    public Button btnPlus;
    public TextView tvQuantity;
    public TextView item_unavailable;
    public TextView tvViewSimilar;
    public View rewardCardLayoutParentContainer;
    public View rewardContainer;

    private final BaseAdapter adapter;

    public BaseViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        productImage = itemView.findViewById(R.id.imgProduct);
        productName = itemView.findViewById(R.id.tvProductName);
        productPrice = itemView.findViewById(R.id.tvProductPrice);
        productPricePer = itemView.findViewById(R.id.tvPricePer);
        btnAdd = itemView.findViewById(R.id.btnAdd);
        quantityLayout = itemView.findViewById(R.id.quantity_layout);
        btnMinus = itemView.findViewById(R.id.btnMinus);
        btnPlus = itemView.findViewById(R.id.btnPlus);
        tvQuantity = itemView.findViewById(R.id.tvQuantity);
        item_unavailable = itemView.findViewById(R.id.item_unavailable);
        tvViewSimilar = itemView.findViewById(R.id.tvViewSimilar);
        rewardCardLayoutParentContainer = itemView.findViewById(R.id.reward_card_layout_parent_container);
        rewardContainer = itemView.findViewById(R.id.reward_description_container);
    }

    /**
     * @return the adapter that made this row
     */
    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the offers of the product. Rows that show offers override it.
     */
    public void setOffers(ProductObject product, BaseViewHolder baseViewHolder, BaseAdapter adapter) {
    }

    /**
     * Shows the reward card area for a product on a reward card price or a buy-one-get-one promo.
     *
     * @param isRewardCard    true when the product is on a reward card promo
     * @param haveRewardPrize true when the promo gives a reward card price (not a bogo)
     */
    public void setRewardCardVisibility(boolean isRewardCard, boolean haveRewardPrize, ProductObject product) {
        rewardContainer.setVisibility(isRewardCard ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the banner that marks a product with digital offers. Rows with a banner override it.
     */
    public void showJ4Banner() {
    }

    /**
     * Hides the digital offers banner.
     */
    public void hideJ4Banner() {
    }
}
