package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWUpdateCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleModifyCart;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.presenter.ProductListPresenter;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.BaseGalleryFragment;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.ImageLinkUtil;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.viewholders.BaseViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemCarouselViewHolder;
import com.dornerel.mcommerce.android.widget.CustomButton;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Base of the product list adapters. The list mixes product rows with rows that only carry an item
 * type: a header with sort and filter (2), an aisle group header (3), a footer (4), a loading row
 * (5), a promo code header (6) and an offer header (7); every other type is a product. The base
 * binds what every product row shows (image, name, price, reward card, quantity control, unavailable
 * notice), sends the quantity changes to the cart, and leaves the rows' own parts to the
 * subclasses through the hooks below.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseAdapter";

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_GROUP_HEADER = 3;
    public static final int TYPE_FOOTER = 4;
    public static final int TYPE_LOADING = 5;
    public static final int TYPE_PROMO_DETAIL_HEADER = 6;
    public static final int TYPE_J4U_OFFER_DETAIL_HEADER = 7;

    private List<ProductObject> productObj;
    private final Context context;
    private final BaseFragment fragment;
    private final ProductListPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Row whose quantity control was used last, so focus can go back to it once the cart answered.
     */
    private int focusedPosition = RecyclerView.NO_POSITION;

    /**
     * Told by HandleModifyCart when the cart took the change; the screen then refreshes.
     */
    private final ExternalNWUpdateCartDelegate modifyCartDelegate = new ExternalNWUpdateCartDelegate() {
        @Override
        public void onModifyCart() {
            fragment.showOrHideBadge();
            if (fragment instanceof BaseGalleryFragment) {
                ((BaseGalleryFragment) fragment).onNetworkResultModifyCart();
            }
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "Cart update failed: " + error.getErrorString());
            notifyDataSetChanged();
        }
    };

    /**
     * Told whether the quantity change went through; on an error the product's quantity is back
     * to the old one already.
     */
    private final CustomButton.UpdateItemNWHandler updateItemNWHandler = new CustomButton.UpdateItemNWHandler() {
        @Override
        public void onSuccess(boolean isAdd) {
            notifyDataSetChanged();
        }

        @Override
        public void onError(boolean isAdd) {
            notifyDataSetChanged();
        }
    };

    public BaseAdapter(List<ProductObject> productObj, Context context, BaseFragment fragment) {
        this(new ProductListPresenter(), productObj, context, fragment);
    }

    public BaseAdapter(ProductListPresenter presenter, List<ProductObject> productObj, Context context, BaseFragment fragment) {
        this.presenter = presenter;
        this.productObj = productObj;
        this.context = context;
        this.fragment = fragment;
    }

    //region row creation hooks

    /**
     * Makes the holder of a product row.
     */
    abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    /**
     * Makes the holder of the sort and filter header. Adapters whose lists carry one override it.
     */
    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Makes the holder of an aisle group header. Adapters whose lists carry them override it.
     */
    RecyclerView.ViewHolder onCreateGroupHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Makes the holder of the footer row. Adapters whose lists carry one override it.
     */
    RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Makes the holder of the loading row. Adapters whose lists carry one override it.
     */
    RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Makes the holder of the promo code header. Adapters whose lists carry one override it.
     */
    RecyclerView.ViewHolder onCreatePromoDetailHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Makes the holder of the offer header. Adapters whose lists carry one override it.
     */
    RecyclerView.ViewHolder onCreateJ4UOfferDetailHeaderViewHolder(ViewGroup parent) {
        return null;
    }
    //endregion

    //region row binding hooks

    /**
     * Binds the row's own parts of a product row, after the base bound the common ones.
     */
    abstract void onBindItemViewHolder(BaseViewHolder holder, ProductObject item);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {
    }

    void onBindGroupHeaderViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {
    }

    void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {
    }

    void onBindPromoDetailHeaderViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {
    }

    void onBindJ4UOfferDetailHeaderViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {
    }

    /**
     * Reads what the row needs from the local database before it is bound (the cart notes).
     */
    void fetchNoteDataFromDatabase(ProductObject item) {
    }

    /**
     * Shows the shopper's notes of the product, where the row has them.
     */
    void setupNoteData(BaseViewHolder holder, ProductObject item) {
    }

    /**
     * Shows the promo message of the product in the reward card area.
     */
    void setRewardCardMessage(BaseViewHolder holder, ProductObject item) {
    }

    /**
     * Shows the message of a buy-one-get-one promo in the reward card area.
     */
    void setBogoRewardCardMessage(BaseViewHolder holder, ProductObject item) {
    }
    //endregion

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = productObj.get(position).getItemType();
        if (itemType >= TYPE_HEADER && itemType <= TYPE_J4U_OFFER_DETAIL_HEADER) {
            return itemType;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent);
            case TYPE_GROUP_HEADER:
                return onCreateGroupHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent);
            case TYPE_LOADING:
                return onCreateLoadingViewHolder(parent);
            case TYPE_PROMO_DETAIL_HEADER:
                return onCreatePromoDetailHeaderViewHolder(parent);
            case TYPE_J4U_OFFER_DETAIL_HEADER:
                return onCreateJ4UOfferDetailHeaderViewHolder(parent);
            default:
                return onCreateItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductObject item = productObj.get(position);
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position, item);
                break;
            case TYPE_GROUP_HEADER:
                onBindGroupHeaderViewHolder(holder, position, item);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, item);
                break;
            case TYPE_LOADING:
                break;
            case TYPE_PROMO_DETAIL_HEADER:
                onBindPromoDetailHeaderViewHolder(holder, position, item);
                break;
            case TYPE_J4U_OFFER_DETAIL_HEADER:
                onBindJ4UOfferDetailHeaderViewHolder(holder, position, item);
                break;
            default:
                bindItem((BaseViewHolder) holder, position, item);
                break;
        }
    }

    /**
     * Binds the parts every product row shows, then lets the subclass bind its own.
     */
    private void bindItem(final BaseViewHolder holder, int position, final ProductObject item) {
        resetDefaultView(holder);
        fetchNoteDataFromDatabase(item);

        holder.productName.setText(item.getName());
        if (!TextUtils.isEmpty(item.getName())) {
            holder.productName.setContentDescription(presenter.productNameDescription(item.getName()));
        }
        String imageLink = ImageLinkUtil.adjustImageLink(item.getImageLink());
        Picasso.with(context).load(TextUtils.isEmpty(imageLink) ? null : imageLink)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.not_available_and_product_card)
                .into(holder.productImage);

        ProductObject.PriceWrapper price = item.displayPriceForQty(1);
        holder.productPrice.setText(price.price);
        holder.productPricePer.setText(price.perUnitPrice);
        holder.productPricePer.setVisibility(TextUtils.isEmpty(price.perUnitPrice) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(price.perUnitPrice)) {
            holder.productPricePer.setContentDescription(presenter.productPricePerOunceDescription(price.perUnitPrice));
        }

        showQuantity(holder, getQuantity(position), item.isItemUpdating());

        // A reward card price is a "P" promo whose regular price is above the price; "B" and "M"
        // are buy-one-get-one promos, shown in the same area without a price.
        boolean rewardPrize = item.getPromoPrice() != 0.0 && item.getPrice() < item.getPromoPrice()
                && "P".equalsIgnoreCase(item.getPromoType());
        boolean bogo = "B".equalsIgnoreCase(item.getPromoType()) || "M".equalsIgnoreCase(item.getPromoType());
        holder.setRewardCardVisibility(rewardPrize || bogo, rewardPrize, item);
        if (bogo) {
            setBogoRewardCardMessage(holder, item);
        }
        setRewardCardMessage(holder, item);
        setItemUnavailable(holder, item.isUnAvailable() == 1);
        setupNoteData(holder, item);

        InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(item);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(holder.tvViewSimilar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewSimilarItemClickListener(item);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(holder.btnAdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCart(item, 1, "scAdd", holder.getAdapterPosition());
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(holder.btnPlus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int max = context.getResources().getInteger(R.integer.max_item_display_count);
                if (item.getQuantity() < max) {
                    updateCart(item, item.getQuantity() + 1, "add_quantity", holder.getAdapterPosition());
                }
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(holder.btnMinus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float quantity = Math.max(item.getQuantity() - 1, 0);
                updateCart(item, quantity, quantity == 0 ? "scRemove" : "remove_quantity", holder.getAdapterPosition());
            }
        });

        onBindItemViewHolder(holder, item);
    }

    /**
     * Shows the add button for a product not in the cart, else the minus / quantity / plus control.
     * The plus button dims at the largest quantity a row takes.
     */
    private void showQuantity(BaseViewHolder holder, float quantity, boolean isUpdating) {
        if (quantity > 0) {
            holder.btnAdd.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            String text = quantity == Math.floor(quantity) ? String.valueOf(Math.round(quantity)) : String.valueOf(quantity);
            holder.tvQuantity.setText(text + context.getString(R.string.space_in_cart));
            holder.btnPlus.setAlpha(quantity >= context.getResources().getInteger(R.integer.max_item_display_count) ? 0.5f : 1.0f);
        } else {
            holder.btnAdd.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }
        holder.btnAdd.setEnabled(!isUpdating);
        holder.btnPlus.setEnabled(!isUpdating);
        holder.btnMinus.setEnabled(!isUpdating);
    }

    /**
     * Sends the new quantity of the product to the cart (into the order being changed, in modify
     * order mode). A guest without an anonymous cart is asked to sign in first.
     */
    private void updateCart(ProductObject item, float quantity, String actionName, int position) {
        LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        if (!loginPreferences.getIsLoggedIn() && !cartPreferences.getIsErumsEnabled()) {
            launchSignIn();
            return;
        }
        item.setOldQuantity(item.getQuantity());
        item.setQuantity(quantity);
        item.setActionName(actionName);
        item.setItemUpdating(true);
        focusedPosition = position;
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }

        AnalyticsAction action;
        if (actionName.equals("scAdd")) {
            action = AnalyticsAction.ADD_TO_CART;
        } else if (actionName.equals("add_quantity")) {
            action = AnalyticsAction.CART_ADD_QUANTITY;
        } else if (actionName.equals("remove_quantity")) {
            action = AnalyticsAction.CART_REMOVE_QUANTITY;
        } else {
            action = AnalyticsAction.CART_REMOVE_ITEM;
        }
        AnalyticsReporter.reportAction(action, AnalyticsReporter.mapWith(DataKeys.PRODUCT, item));

        String orderNumber = fragment.isInModifyOrderMode() ? fragment.getModifyOrderNumber() : null;
        new HandleModifyCart(modifyCartDelegate, orderNumber, item, updateItemNWHandler,
                this instanceof NewMyCartAdapter).startNwConnection();
    }

    @Override
    public int getItemCount() {
        return productObj == null ? 0 : productObj.size();
    }

    /**
     * @return the products (and header rows) the list shows
     */
    public List<ProductObject> getProductObj() {
        return productObj;
    }

    public void setProductObj(List<ProductObject> productObj) {
        this.productObj = productObj;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return the screen that shows the list
     */
    public BaseFragment getFragment() {
        return fragment;
    }

    /**
     * @return the quantity in the cart of the product at the position
     */
    public float getQuantity(int position) {
        return productObj.get(position).getQuantity();
    }

    /**
     * Puts a row back to how it shows an available product with nothing special, before it is
     * bound again.
     */
    public void resetDefaultView(BaseViewHolder holder) {
        holder.itemView.setAlpha(1f);
        holder.item_unavailable.setVisibility(View.GONE);
        holder.tvViewSimilar.setVisibility(View.GONE);
    }

    /**
     * Shows a product the store no longer sells: the notice and the link to similar items instead
     * of the quantity control.
     */
    public void setItemUnavailable(BaseViewHolder holder, boolean isItemUnavailable) {
        if (isItemUnavailable) {
            holder.item_unavailable.setVisibility(View.VISIBLE);
            holder.tvViewSimilar.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.GONE);
        } else {
            holder.item_unavailable.setVisibility(View.GONE);
            holder.tvViewSimilar.setVisibility(View.GONE);
        }
    }

    /**
     * A product row was tapped: its details open.
     */
    public void onItemClickListener(ProductObject productObject) {
        fragment.viewInfoForProductIDFromDialog(productObject, false);
    }

    /**
     * "View similar items" of a row was tapped: the products of its aisle open.
     */
    public void onViewSimilarItemClickListener(ProductObject productObject) {
        Bundle bundle = new Bundle();
        bundle.putString("tablename", "product");
        bundle.putString("whereclause", "aisleid = ? ");
        bundle.putString("selectionarg", productObject.getAisleId());
        bundle.putString("title", productObject.getShelfName());
        bundle.putString("bundle_aisleId", productObject.getAisleId());
        fragment.launchProductView(bundle);
    }

    /**
     * Marks the row at the position for removal. Adapters whose rows can be swiped away override it.
     */
    public void pendingRemoval(int position) {
    }

    /**
     * @return the position of the first row of the aisle, -1 when none
     */
    public int getItemPositionByAisleId(String aisleId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (aisleId != null && aisleId.equalsIgnoreCase(productObj.get(i).getAisleId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks the signed-out user to sign in, coming back to this screen afterwards.
     */
    public void launchSignIn() {
        Utils.launchSignin(fragment, fragment.getTag());
    }

    /**
     * Shows a row's single offer as clipped.
     */
    public void offerClippedView(ItemCarouselViewHolder viewHolder) {
        viewHolder.ll_offer_unclip_text.setVisibility(View.GONE);
        viewHolder.ll_offer_clipped_text.setVisibility(View.VISIBLE);
        viewHolder.ivOfferClipped.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the offer as clipped on every product of the list that carries it, and redraws them.
     */
    public void applyOfferToOtherProducts(String offerId) {
        for (int i = 0; i < getItemCount(); i++) {
            boolean changed = false;
            for (OfferObject offer : productObj.get(i).getAvailableOffers()) {
                if (offerId != null && offerId.equals(offer.getId()) && !"C".equals(offer.getStatus())) {
                    offer.setStatus("C");
                    changed = true;
                }
            }
            if (changed) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Moves the accessibility focus back to the quantity control used last, once the list was
     * redrawn after the cart change.
     */
    public void requestFocusForFocusedAddButton() {
        if (recyclerView == null || focusedPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition);
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder itemHolder = (BaseViewHolder) holder;
            View target = itemHolder.btnAdd.getVisibility() == View.VISIBLE ? itemHolder.btnAdd : itemHolder.tvQuantity;
            target.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            target.requestFocus();
            target.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
