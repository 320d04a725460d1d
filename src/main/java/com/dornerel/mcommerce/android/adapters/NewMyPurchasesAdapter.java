/*
 * Backs the shopping-history list with BaseAdapter, binding aisle group headers and product pods,
 * and showing a previous-quantity line when the hosting ShopByHistoryLanding's viewType is 2. A
 * swipe reaches onItemDismiss, which calls pendingRemoval: the item is recorded in
 * itemsPendingRemoval and a runnable that will call remove is stored against it in
 * pendingRunnables. remove and removeLastOrder take the row out of the list, start a network
 * removal, and mark the matching local database row isdeleted. The network delegates only log
 * failures; on success they ask the fragment to refresh its item count. Every cast of
 * getFragment() here assumes the fragment is a ShopByHistoryLanding.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.customviews.ItemTouchHelperAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleRemoveItemLastOrderHistory;
import com.dornerel.mcommerce.android.nwhandler.HandleRemoveItemPurchaseHistory;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.ShopByHistoryLanding;
import com.dornerel.mcommerce.android.viewholders.BaseViewHolder;
import com.dornerel.mcommerce.android.viewholders.GroupViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemCarouselViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemPodViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMyPurchasesAdapter extends BaseAdapter implements ItemTouchHelperAdapter, View.OnTouchListener {

    private static final String TAG = "NewMyPurchasesAdapter";
    /**
     * Items marked for removal but not yet removed; pendingRemoval adds to it only once per item,
     * and remove and removeLastOrder take the item out again before deleting it.
     */
    private List<ProductObject> itemsPendingRemoval = new ArrayList<>();
    // helper map to associate a base object with its delete runnable
    private HashMap<ProductObject, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Callback for the purchase-history network removal; by the time it fires the row is already
     * gone locally, so an error is only logged and nothing is restored.
     */
    private HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate removeItemHistDel = new HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate() {
        @Override
        public void onItemRemoved(String productID) {
            Log.v(TAG, productID + " was removed from purchase history.");
            ((ShopByHistoryLanding)getFragment()).refreshItemCount();
        }

        @Override
        public void onError(NetworkError error) {
            Log.v(TAG, "Product was not removed from purchase history due to error.");
        }
    };

    /**
     * Same contract as removeItemHistDel, but for the last-order removal started by
     * removeLastOrder.
     */
    private HandleRemoveItemLastOrderHistory.RemoveItemLastOrderNWDelegate removeItemLastOrderDel = new HandleRemoveItemLastOrderHistory.RemoveItemLastOrderNWDelegate() {
        @Override
        public void onItemRemoved(String productID) {
            Log.v(TAG, productID + " was removed from last order history.");
            ((ShopByHistoryLanding)getFragment()).refreshItemCount();
        }

        @Override
        public void onError(NetworkError error) {
            Log.v(TAG, "Product was not removed from last order history due to error.");
        }
    };

    public NewMyPurchasesAdapter(Context context, List<ProductObject> productObj, BaseFragment fragment) {
        super(productObj, context, fragment);
    }

    /**
     * These three overrides are empty, so no note data or reward card message is loaded or set for
     * rows in this adapter.
     */
    @Override
    void fetchNoteDataFromDatabase(ProductObject item) {

    }

    @Override
    void setupNoteData(BaseViewHolder holder, final ProductObject item) {

    }

    @Override
    void setRewardCardMessage(BaseViewHolder holder, final ProductObject item) {

    }

    @Override
    RecyclerView.ViewHolder onCreateGroupHeaderViewHolder(ViewGroup parent) {
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_aisle_name_header, parent, false);
        return new GroupViewHolder(header);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_aisles_item_layout_tom, parent, false);
        return new ItemPodViewHolder(view, this);
    }

    /**
     * Group headers show the aisle name on a fixed background colour taken from resources.
     */
    @Override
    void onBindGroupHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position, ProductObject item) {
        final GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        groupViewHolder.headerView.setText(item.getAisleName());
        groupViewHolder.headerParentView.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_color)));
    }

    /**
     * Offers are set first for every row; the previous-quantity line is handled only on tab 2, and
     * on other tabs its visibility is left as the recycled holder had it.
     */
    @Override
    void onBindItemViewHolder(BaseViewHolder viewHolder, final ProductObject productObj) {
        ItemPodViewHolder podViewHolder = (ItemPodViewHolder) viewHolder;
        podViewHolder.setOffers(productObj, podViewHolder, this);
        int curr_tab = ((ShopByHistoryLanding)getFragment()).viewType;
        ShopByHistoryLanding shopbyHistoryLanding = (ShopByHistoryLanding)getFragment();
        if(curr_tab == 2) {
            // Zero means no previous quantity; otherwise it is rounded to a whole number, for
            // example 2.6 becomes "3" in the formatted string.
            if(productObj.getPreviousQuantity() != 0)
            {
                podViewHolder.txt_previous_quantity_ph_text.setVisibility(View.VISIBLE);
                podViewHolder.txt_previous_quantity_ph_text.setText(getContext().getString(R.string.previous_quantity, Integer.toString(Math.round(productObj.getPreviousQuantity()))));
            }
            else
            {
                // Hiding it is needed because holders are recycled and may still show a value from
                // another product.
                podViewHolder.txt_previous_quantity_ph_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position must be a valid index, since List.get throws otherwise. The row is dropped from the
     * list and notifyItemRemoved is called before the network request and the soft delete, so the
     * UI updates at once whatever the server replies.
     */
    public void remove(int position) {
        ProductObject item = getProductObj().get(position);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (getProductObj().contains(item)) {
            getProductObj().remove(position);
            notifyItemRemoved(position);
            new HandleRemoveItemPurchaseHistory(removeItemHistDel, item.getProductId()).startNwConnection();
            softDeleteAproduct(item.getProductId());
        }
    }

    /**
     * Held only for callers through the getter and setter; nothing else in this adapter reads it.
     */
    private String setSortText;

    public String getSetSortText() {
        return setSortText;
    }

    public void setSetSortText(String setSortText) {
        this.setSortText = setSortText;
    }


    /**
     * Products with a price of 0 ignore the tap; any other price opens the product info dialog
     * through the fragment.
     */
    @Override
    public void onItemClickListener(final ProductObject productObject) {
        if(productObject.getPrice() != 0) {
            getFragment().viewInfoForProductIDFromDialog(productObject, false);
        }
    }

    /**
     * The bundle describes a query on the product table filtered by the item's aisle id, titled
     * with its shelf name, for the fragment to launch.
     */
    @Override
    public void onViewSimilarItemClickListener(ProductObject item) {
        Bundle bundle = new Bundle();

        bundle.putString("tablename","product");
        bundle.putString("whereclause", "aisleid = ? ");
        bundle.putString("selectionarg", item.getAisleId());
        bundle.putString("title", item.getShelfName());
        bundle.putString("bundle_aisleId", item.getAisleId());
        getFragment().launchProductView(bundle);
    }

    /**
     * The holder must be an ItemCarouselViewHolder or the cast throws. BOGO info is always hidden
     * here, and the reward card container is hidden exactly when the item is unavailable.
     */
    @Override
    public void setItemUnavailable(BaseViewHolder viewHolder, boolean flag) {
        super.setItemUnavailable(viewHolder, flag);
        ItemCarouselViewHolder carouselViewHolder = (ItemCarouselViewHolder) viewHolder;
        carouselViewHolder.tvBogoInfo.setVisibility(View.GONE);
        if (flag) {
            viewHolder.rewardCardLayoutParentContainer.setVisibility(View.GONE);
        } else {
            viewHolder.rewardCardLayoutParentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the reward card and hides the unavailable marker, undoing what setItemUnavailable
     * may have left on a recycled holder.
     */
    @Override
    public void resetDefaultView(BaseViewHolder viewHolder) {
        super.resetDefaultView(viewHolder);
        viewHolder.rewardCardLayoutParentContainer.setVisibility(View.VISIBLE);
        viewHolder.item_unavailable.setVisibility(View.GONE);
    }

    /**
     * Same flow as remove, but the network call goes to the last-order removal and the soft delete
     * targets the last_order table.
     */
    public void removeLastOrder(int position) {
        ProductObject item = getProductObj().get(position);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (getProductObj().contains(item)) {
            getProductObj().remove(position);
            notifyItemRemoved(position);
            new HandleRemoveItemLastOrderHistory(removeItemLastOrderDel,item.getProductId()).startNwConnection();
            softDeleteLastOrder(item.getProductId());
        }
    }

    /**
     * The runnable is run straight away on the calling thread, so the database update happens
     * synchronously during removal. The row is kept and flagged with isdeleted = 1 for every row
     * whose product_id matches.
     */
    private void softDeleteLastOrder(final String prodId) {
        Runnable pendingRemovalRunnable = new Runnable() {
            @Override
            public void run() {
                BaseDBManager manager = new BaseDBManager();
                ContentValues cv = new ContentValues();
                cv.put("isdeleted", Integer.valueOf(1));
                Log.v(TAG, "********************************************* Item Soft deleted : " + prodId);

                manager.updateTable("last_order", cv, "product_id = ?", new String[]{prodId});
            }
        };
        pendingRemovalRunnable.run();
    }

    /**
     * A second call for an item already pending does nothing. The stored runnable looks up the
     * item's index when it runs, because earlier removals can shift positions; the item must still
     * be in the list then, since indexOf gives -1 otherwise.
     */
    @Override
    public void pendingRemoval(final int position) {
        final ProductObject item = getProductObj().get(position);
        if (!itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.add(item);
            // redraw the row
            notifyItemChanged(position);
            // create and store a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    remove(getProductObj().indexOf(item));                }
            };
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }


    /**
     * Returning false leaves drag reordering disabled for this list.
     */
    @Override
    public boolean onItemMove(RecyclerView recyclerView, int from, int target) {
        return false;
    }

    /**
     * A swipe only marks the item as pending; the actual removal is in the runnable stored by
     * pendingRemoval.
     */
    @Override
    public void onItemDismiss(int position, RecyclerView v) {
        pendingRemoval(position);
    }

    /**
     * Returning false leaves the touch unconsumed, so normal view handling goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Same synchronous soft delete as softDeleteLastOrder, applied to the purchase_history table.
     */
    private void softDeleteAproduct(final String prodId) {
        Runnable pendingRemovalRunnable = new Runnable() {
            @Override
            public void run() {
                BaseDBManager manager = new BaseDBManager();
                ContentValues cv = new ContentValues();
                cv.put("isdeleted", Integer.valueOf(1));
                Log.v(TAG, "********************************************* Item Soft deleted : " + prodId);

                manager.updateTable("purchase_history", cv, "product_id = ?", new String[]{prodId});
            }
        };
        pendingRemovalRunnable.run();
    }

    /**
     * On tab 2 the current quantity is used unless it is zero, in which case the previous quantity
     * is shown instead; for example quantity 0 and previous 2 gives 2. Other tabs use the base
     * adapter's value.
     */
    @Override
    public float getQuantity(int position) {
        int curr_tab = ((ShopByHistoryLanding)getFragment()).viewType;
        ShopByHistoryLanding shopbyHistoryLanding = (ShopByHistoryLanding)getFragment();
        if(curr_tab == 2) {
            if(getProductObj().get(position).getQuantity() != 0)
            {
                return getProductObj().get(position).getQuantity();
            }
            else
                return getProductObj().get(position).getPreviousQuantity();
        }
        else
            return super.getQuantity(position);
    }

    /**
     * Counts only rows whose item type is outside 2 to 7; for example a list of one type 3 row and
     * two type 0 rows gives 2.
     */
    public int getTotalPodCount() {
        int podCount = 0;
        for (ProductObject productObject : getProductObj()) {
            int itemType = productObject.getItemType();
            if (itemType == 3 ||
                    itemType == 4 ||
                    itemType == 2 ||
                    itemType == 5 ||
                    itemType == 6 ||
                    itemType == 7) {
                continue;
            }
            podCount++;
        }
        return podCount;
    }


}
