/*
 * Drives the shopping-cart list inside the cart dialog, inflating one of three row kinds (aisle
 * group header, cart item and checkout-summary footer) for the base adapter, which decides which
 * kind each position gets. Item rows carry an expandable instructions panel with a free-text note
 * and a substitution choice. The panel reads and writes these through the product object's
 * permanent and temporary fields, the local cart table, or both, depending on the CartPreferences
 * getIsErumsEnabled flag. The userSubstitutionValue field is shared scratch state: setNoteData and
 * its helpers fill it, then the same call turns it into a checked radio button. Swipe and remove
 * paths drop rows from the list and soft-delete them in the local purchase_history or last_order
 * tables.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.customviews.ItemTouchHelperAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleRemoveItemLastOrderHistory;
import com.dornerel.mcommerce.android.nwhandler.HandleRemoveItemPurchaseHistory;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.HomeFragment;
import com.dornerel.mcommerce.android.ui.PLMyShoppingCartDialog;
import com.dornerel.mcommerce.android.ui.PlShopByAisleFragmentRedesign;
import com.dornerel.mcommerce.android.ui.ProductPodFragmentMVVM;
import com.dornerel.mcommerce.android.ui.ShopByHistoryLanding;
import com.dornerel.mcommerce.android.ui.SpecialsFragment;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.viewholders.BaseViewHolder;
import com.dornerel.mcommerce.android.viewholders.FooterViewHolder;
import com.dornerel.mcommerce.android.viewholders.GroupViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemCartViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * Shopping cart adapter for product list
 */
public class NewMyCartAdapter extends BaseAdapter implements ItemTouchHelperAdapter, View.OnTouchListener {
    private final static String TAG = "NewMyCartAdapter";
    /**
     * Holds the most recently created footer holder so code outside the adapter can reach the
     * checkout summary; it is replaced each time a new footer holder is inflated.
     */
    public FooterViewHolder footerViewHolder;
    /**
     * Items flagged by pendingRemoval, checked with contains so a row swiped twice is only queued
     * once; remove and removeLastOrder take an item back out when it is finally deleted.
     */
    private List<ProductObject> itemsPendingRemoval = new ArrayList<>();
    /**
     * Maps each pending item to the runnable that will delete it, so the deletion can be looked up
     * later by the item itself.
     */
    private HashMap<ProductObject, Runnable> pendingRunnables = new HashMap<>();
    private String setSortText;
    /**
     * Substitution code (TS, MC, NS or a raw value) worked out for the row currently being bound;
     * it is overwritten on each setNoteData or fetchNoteDataFromDatabase call, so it is only
     * meaningful between the assignment and the radio-button switch in the same call.
     */
    private String userSubstitutionValue;
    /**
     * Cart table access reused for note reads and writes, shared by every row this adapter binds.
     */
    private CartDBManager db = new CartDBManager();
    public PLMyShoppingCartDialog dialog;

    /**
     * The dialog is kept because the footer pulls its cart summary and promo-code data from it on
     * every bind.
     */
    public NewMyCartAdapter(Context mContext, List<ProductObject> mItemList, BaseFragment fragment, final PLMyShoppingCartDialog dialog) {
        super(mItemList, mContext, fragment);
        this.dialog = dialog;
    }

    @Override
    RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // The footer is the checkout-summary layout; the holder receives this adapter so its
        // controls can call back into it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_checkout_summary, parent, false);
        footerViewHolder = new FooterViewHolder(v, this);
        return footerViewHolder;
    }

    @Override
    RecyclerView.ViewHolder onCreateGroupHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_aisle_name_header, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_cart_item_layout_tom, parent, false);
        return new ItemCartViewHolder(view,this);
    }

    @Override
    void onBindItemViewHolder(BaseViewHolder holder, final ProductObject productObject) {
        final ItemCartViewHolder itemCartViewHolder = (ItemCartViewHolder) holder;
        //J4u
        if (!productObject.getAvailableOffers().isEmpty()) {
           itemCartViewHolder.showJ4Banner();
        } else {
            itemCartViewHolder.hideJ4Banner();
        }
        itemCartViewHolder.setOffers(productObject,itemCartViewHolder,this);
        // The cancel link, the add-instructions text and the edit icon all attach the same toggle,
        // so any of the three opens the instructions panel when closed or saves and closes it when
        // open.
        InstrumentationCallbacks.setOnClickListenerCalled(itemCartViewHolder.cancel, new View.OnClickListener() {
            public void onClick(View v) {
                resetInstructionsData(productObject, (ItemCartViewHolder) holder);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(itemCartViewHolder.txtAddInstructions, new View.OnClickListener() {
            public void onClick(View v) {
                resetInstructionsData(productObject, (ItemCartViewHolder) holder);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(itemCartViewHolder.imgEdit, new View.OnClickListener() {
            public void onClick(View v) {
                resetInstructionsData(productObject, (ItemCartViewHolder) holder);
            }
        });
        // The accessibility label follows the panel's visibility at bind time, so a recycled row
        // that is still expanded announces itself as expanded.
        setInstructionContentDesc(itemCartViewHolder, itemCartViewHolder.addNotesLayout.getVisibility() == View.VISIBLE);
        itemCartViewHolder.txtRemove.setContentDescription(itemCartViewHolder.txtRemove.getText() + " of " + holder.productName.getText());

        // Warning views appear only when the warning type code equals "C", ignoring case; any
        // other code or a null code hides both the text and the icon.
        if (productObject.getProp65WarningTypeCD() != null && productObject.getProp65WarningTypeCD().equalsIgnoreCase("C")) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero-price items do not open details, and nothing happens unless the
                    // fragment's shopping dialog exists, because that dialog is dismissed before
                    // the detail view opens.
                    if (productObject.getPrice() != 0.0) {
                        if (getFragment().shoppingdialog != null) {
                            getFragment().shoppingdialog.dismiss();
                            getFragment().viewInfoForProductIDFromDialog(productObject, true, true);
                        }
                    }
                }
            };
            ((ItemCartViewHolder) holder).ivWarningText.setVisibility(View.VISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(((ItemCartViewHolder) holder).ivWarningText, clickListener);

            // The text link is always shown for a "C" product, but the icon needs the extra
            // isProp65WarningIconRequired flag; both share one listener.
            if (productObject.isProp65WarningIconRequired()) {
                ((ItemCartViewHolder) holder).ivWarning.setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(((ItemCartViewHolder) holder).ivWarning, clickListener);
            } else {
                ((ItemCartViewHolder) holder).ivWarning.setVisibility(View.GONE);
            }

        } else {
            ((ItemCartViewHolder) holder).ivWarningText.setVisibility(View.GONE);
            ((ItemCartViewHolder) holder).ivWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the instructions link's spoken label from one of two string resources, each formatted
     * with the product name, so screen readers hear both the item and whether its panel is open.
     */
    private void setInstructionContentDesc(ItemCartViewHolder holder, boolean isExpanded) {
        String contentDesc;
        if (isExpanded) {
            contentDesc = getContext().getString(R.string.contentDescItemPrefExpandedItem, holder.productName.getText().toString());
        } else {
            contentDesc = getContext().getString(R.string.contentDescItemPrefCollapsedItem, holder.productName.getText().toString());
        }
        holder.txtAddInstructions.setContentDescription(contentDesc);
    }

    @Override
    void onBindGroupHeaderViewHolder(RecyclerView.ViewHolder holder, final int position, final ProductObject productObject) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        viewHolder.headerView.setText(productObject.getAisleName());
        viewHolder.headerParentView.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_color)));
    }

    @Override
    void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject productObject) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Summary and promo codes are read from the dialog on every footer bind, so notifying the
        // footer position refreshes them.
        footerViewHolder.updateCartSummaryUI(dialog.getCartSummaryData());
        footerViewHolder.updateCartPromoCodeList(dialog.getPromoCodeData());
    }

    /**
     * Method will temper each Items so the user can swipe/remove actions directly on Item itself
     */
    @Override
    public void pendingRemoval(int position) {
        // The item is resolved once here and captured by the runnable, so the deletion follows the
        // item rather than this position.
        final ProductObject item = (ProductObject) getProductObj().get(position);
        if (!itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.add(item);
            // this will redraw the row
            notifyItemChanged(position);
            // let's create and store a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index is looked up again when the runnable runs, because rows above may
                    // have been removed since it was created.
                    remove(getProductObj().indexOf(item));
                }
            };
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    @Override
    public void onItemDismiss(int position, RecyclerView parent) {
        pendingRemoval(position);
    }

    /**
     * Callbacks for the purchase-history removal request; both outcomes are only logged, so the UI
     * does not change on server success or failure.
     */
    private HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate removeItemHistDel = new HandleRemoveItemPurchaseHistory.RemoveItemHistoryNWDelegate() {
        @Override
        public void onItemRemoved(String prodId) {
            Log.v(TAG, prodId + " was removed from purchase history.");
        }

        @Override
        public void onError(NetworkError error) {
            Log.v(TAG, "Product was not removed from purchase history due to error.");
        }
    };
    /**
     * Callbacks for the last-order removal request, started from removeLastOrder; as with the
     * purchase-history delegate, results are only logged.
     */
    private HandleRemoveItemLastOrderHistory.RemoveItemLastOrderNWDelegate removeItemLastOrderDel = new HandleRemoveItemLastOrderHistory.RemoveItemLastOrderNWDelegate() {
        @Override
        public void onItemRemoved(String prodId) {
            Log.v(TAG, prodId + " was removed from last order history.");
        }

        @Override
        public void onError(NetworkError error) {
            Log.v(TAG, "Product was not removed from last order history due to error.");
        }
    };

    /**
     * Remove item form the Cart Listing
     *
     * @param pos
     */
    private void remove(int pos) {
        // The item is fetched by position first so it can be cleared from the pending list and its
        // product id used for the soft delete.
        ProductObject item = (ProductObject) getProductObj().get(pos);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (getProductObj().contains(item)) {
            // Removal is by position while the guard checks by item; with the item just taken from
            // that position, the two refer to the same row.
            getProductObj().remove(pos);
            notifyItemRemoved(pos);

            // The product stays in the local purchase_history table with isdeleted set to 1
            // instead of the row being deleted.
            softDeleteAproduct(item.getProductId());
        }
    }

    /**
     * Remove item from PL Last order list and notify adapter with update
     *
     * @param position
     */
    public void removeLastOrder(int position) {
        // Same flow as remove, but for the last-order list; it is public so last-order screens can
        // call it directly with a row position.
        ProductObject item = (ProductObject) getProductObj().get(position);
        if (itemsPendingRemoval.contains(item)) {
            itemsPendingRemoval.remove(item);
        }
        if (getProductObj().contains(item)) {
            getProductObj().remove(position);
            notifyItemRemoved(position);

            // Remove from last order history on the server and mark it deleted in the local DB
            new HandleRemoveItemLastOrderHistory(removeItemLastOrderDel, item.getProductId()).startNwConnection();
            softDeleteLastOrder(item.getProductId());
        }
    }

    private void softDeleteLastOrder(final String prodId) {
        // The runnable is invoked with run() directly, so the database update happens
        // synchronously on the calling thread.
        new Runnable() {
            @Override
            public void run() {
                BaseDBManager db = new BaseDBManager();
                ContentValues mValues = new ContentValues();
                // Every purchase_history or last_order row matching the product id gets isdeleted
                // = 1, so duplicates of one product are all hidden together.
                mValues.put("isdeleted", 1);
                Log.v(TAG, "********************************************* Item Soft deleted : " + prodId);
                db.updateTable("last_order", mValues, "product_id = ?", new String[]{prodId});
            }
        }.run();
    }

    private void softDeleteAproduct(final String prodId) {
        new Runnable() {
            @Override
            public void run() {
                BaseDBManager db = new BaseDBManager();
                ContentValues mValues = new ContentValues();
                mValues.put("isdeleted", 1);
                Log.v(TAG, "********************************************* Item Soft deleted : " + prodId);
                db.updateTable("purchase_history", mValues, "product_id = ?", new String[]{prodId});
            }
        }.run();
    }

    public String getSetSortText() {
        return setSortText;
    }

    public void setSetSortText(String setSortText) {
        this.setSortText = setSortText;
    }

    /**
     * Stores the typed note on the product object in every case, but writes to the local cart
     * table only when the getIsErumsEnabled flag is off.
     */
    public void updateNoteOnServer(ProductObject productObject, EditText et_note) {
        String comment = et_note.getText().toString();
        productObject.setComment(comment);

        if (!new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
            ContentValues values = new ContentValues();
            values.put("product_id", productObject.getProductId());
            values.put("product_name", productObject.getName());
            values.put("link", productObject.getImageLink());
            values.put("total_price", productObject.getPrice());
            values.put("price_per", productObject.getPricePer());
            values.put("substitution_value", productObject.getSubstitutionValue());
            values.put("comment", comment);

            // An upsert: a count of 0 matching cart rows inserts the full product row, otherwise
            // the existing row(s) for this product id are updated with the same values.
            if (db.dataExists("cart", "product_id =?", new String[]{productObject.getProductId()}, null) == 0) {
                db.addaProduct(values);
            } else {
                db.update(values, "product_id =?", new String[]{productObject.getProductId()});
            }
        }
    }

    /**
     * With the remember checkbox ticked, the typed note and the selected substitution go into the
     * temporary fields; unticked with the flag off, the temporary note and the permanent
     * substitution value are cleared to empty strings.
     */
    public void setPreference(boolean isChecked, ProductObject productObject, EditText et_note, int checkedRadioButtonId) {
        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        if (isChecked) {
            productObject.setCommentTemp(et_note.getText().toString());
            setRadioButtonSelection(productObject, checkedRadioButtonId, true);
        } else {
            if (!cartPreferences.getIsErumsEnabled()) {
                productObject.setCommentTemp("");
                productObject.setSubstitutionValue("");
            }
        }
    }

    /**
     * Maps a radio-button id to its code: same brand gives TS, same size gives MC and no
     * substitution gives NS. The flag picks the temporary field (true) or the permanent one
     * (false). Any other id, including -1 when nothing is checked, changes nothing.
     */
    public void setRadioButtonSelection(ProductObject productObject, int checkedId, boolean isChecked) {
        switch (checkedId) {
            case R.id.rb_same_brand:
                if (isChecked) {
                    productObject.setSubstitutionTempValue("TS");
                } else {
                    productObject.setSubstitutionValue("TS");
                }
                break;
            case R.id.rb_same_size:
                if (isChecked) {
                    productObject.setSubstitutionTempValue("MC");
                } else {
                    productObject.setSubstitutionValue("MC");
                }
                break;

            case R.id.rb_no_sub:
                if (isChecked) {
                    productObject.setSubstitutionTempValue("NS");
                } else {
                    productObject.setSubstitutionValue("NS");
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(ProductObject productObject) {
        // Same guard as the warning click, with no ingredients flag passed: zero-price items stay
        // closed and the dialog must exist to be dismissed.
        if (productObject.getPrice() != 0.0) {
            if (getFragment().shoppingdialog != null) {
                getFragment().shoppingdialog.dismiss();
                getFragment().viewInfoForProductIDFromDialog(productObject, true);
            }
        }
    }

    @Override
    public void onViewSimilarItemClickListener(ProductObject productObject) {
        if (getFragment().shoppingdialog != null) {
            getFragment().shoppingdialog.dismiss();
        }
        String tag = null;
        Bundle bundle = new Bundle();
        // The bundle describes a query on the product table where aisleid equals the item's aisle
        // id.
        bundle.putString("tablename",
                "product");
        bundle.putString("whereclause",
                "aisleid = ? ");
        bundle.putString("selectionarg", productObject.getAisleId());
        bundle.putString("title", productObject.getShelfName());
        bundle.putString("bundle_aisleId", productObject.getAisleId());

        final FragmentManager fm = getFragment().getActivity().getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // The back-stack tag follows the screen currently in the container, so returning pops back
        // to that section's entry.
        if (fragment != null && fragment instanceof HomeFragment) {
            tag = "home";
        } else if (fragment != null && fragment instanceof PlShopByAisleFragmentRedesign) {
            tag = "shopByAisle";
        } else if (fragment != null && fragment instanceof SpecialsFragment) {
            tag = "specialPromoDeal";
        } else if (fragment != null && fragment instanceof ShopByHistoryLanding) {
            tag = "shopbyhistory";
        }

        final ProductPodFragmentMVVM shopByAislePodFragment = new ProductPodFragmentMVVM();
        shopByAislePodFragment.setArguments(bundle);
        shopByAislePodFragment.setFromMyCart(true);
        if (tag == null) {
            // Unknown screens get a timestamp-based tag, for example viewsimilaritem followed by
            // the current milliseconds, keeping each such entry distinct.
            tag = "viewsimilaritem" + System.currentTimeMillis();
        }
        // With no tag recorded on the current screen, the container content is replaced and the
        // transaction is pushed under the chosen tag; otherwise the fragment's own addFragment
        // handles it.
        if (TextUtils.isEmpty(((BaseFragment)fragment).getCurrentFragmentTAG())) {// No current fragment tag, so replace the container content
            shopByAislePodFragment.setCurrentFragmentTAG(tag);
            getFragment().getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, shopByAislePodFragment, "shopbyaislepod").addToBackStack(tag).commit();
        } else {
            shopByAislePodFragment.setCurrentFragmentTAG(tag);
            getFragment().addFragment(shopByAislePodFragment, tag, tag);
        }
    }

    /**
     * Toggles the instructions panel. Opening only shows it. Closing hides it, re-applies the
     * preference from the checkbox, note field and radio group, then reloads the note and radio
     * selection through setNoteData.
     */
    private void resetInstructionsData(ProductObject productObject, ItemCartViewHolder holder) {
        if (holder.addNotesLayout.getVisibility() != View.VISIBLE) {
            holder.addNotesLayout.setVisibility(View.VISIBLE);
            setInstructionContentDesc(holder, true);
        } else {
            setInstructionContentDesc(holder, false);
            holder.addNotesLayout.setVisibility(View.GONE);
            //  set preference again
            setPreference(holder.rememberMyPreference.isChecked(),
                    productObject,
                    holder.etNote,
                    holder.rgSubstitution.getCheckedRadioButtonId());
            setNoteData(productObject, holder);
        }
    }

    /**
     * add note and radio button selection
     */
    private void setNoteData(ProductObject productObject, ItemCartViewHolder holder) {
        // Rows without a product id are left untouched; otherwise the scratch substitution value
        // starts empty so a previous row's value cannot leak into this one.
        if (productObject != null && !TextUtils.isEmpty(productObject.getProductId())) {
            userSubstitutionValue = "";
            if (new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
                setPrefrenceValue(productObject, holder);
            } else {
                // With the flag off and remember unticked, the saved cart row is the source; with
                // remember ticked, the temporary values kept on the product object are used
                // instead.
                if (!holder.rememberMyPreference.isChecked()) {
                    Cursor c = db.fetchData("cart",
                            new String[]{"comment", "substitution_value"},
                            "product_id =?", new String[]{productObject.getProductId()}, null, null, null);

                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            // Comments that are null or the literal string "null" are skipped.
                            // When several rows match, the last valid one wins, and its
                            // substitution value is taken along with it.
                            if (c.getString(c.getColumnIndex("comment")) != null
                                    && !c.getString(c.getColumnIndex("comment")).equals("null")) {
                                String notes = c.getString(c.getColumnIndex("comment"));
                                holder.etNote.setText(notes);
                                userSubstitutionValue = c.getString(c.getColumnIndex("substitution_value"));
                                // Counts under ten get a leading zero, for example a 7-character
                                // note shows "07" followed by the text_sixty string, while 23
                                // characters shows "23" followed by it.
                                if (notes.length() < 10) {
                                    holder.tvCharacterCount.setText("0" + notes.length() + getContext().getResources().getString(R.string.text_sixty));
                                } else {
                                    holder.tvCharacterCount.setText(notes.length() + getContext().getResources().getString(R.string.text_sixty));
                                }
                                holder.tvCharacterCount.setContentDescription(notes.length() + " " + getContext().getResources().getString(R.string.characters) + " out of 60");
                            }
                        }
                        Log.d(TAG, "setNoteData: 1 " + userSubstitutionValue + " " + productObject.getSubstitutionValue() + " " + productObject.getSubstitutionTempValue());;
                    } else {
                        // No cart row exists, so the product's permanent comment is shown and no
                        // substitution is selected.
                        setTempPrefrenceValue(productObject, holder, false);
                        Log.d(TAG, "setNoteData: 2 " + userSubstitutionValue + " " + productObject.getSubstitutionValue() + " " + productObject.getSubstitutionTempValue());;
                    }
                    if (c != null) {
                        c.close();
                    }
                } else {
                    setTempPrefrenceValue(productObject, holder, true);
                    Log.d(TAG, "setNoteData: 3 " + userSubstitutionValue + " " + productObject.getSubstitutionValue() + " " + productObject.getSubstitutionTempValue());;
                }
            }

            // Set proper note's radio button value
            switch (userSubstitutionValue == null ? "" : userSubstitutionValue) {
                case "TS":
                    holder.rbSameBrand.setChecked(true);
                    break;
                case "MC":
                    holder.rbSameSize.setChecked(true);
                    break;
                case "NS":
                    holder.rbNoSub.setChecked(true);
                    break;
                default:
                    LogAdapter.verbose(TAG, userSubstitutionValue + " is not defined. Default value is already set in resetDefaultView() method! no need for more checking");
            }
        }
    }

    /**
     * Fills the note field and counter from either the temporary comment (checked) or the
     * permanent comment (unchecked). Only the checked branch can set a substitution, and only when
     * the temporary value is non-empty; the unchecked branch always clears it.
     */
    private void setTempPrefrenceValue(ProductObject productObject, ItemCartViewHolder holder, boolean isChecked) {
        if (isChecked) {
            holder.etNote.setText(productObject.getCommentTemp());
            if (productObject.getCommentTemp().length() < 10) {
                holder.tvCharacterCount.setText("0" + productObject.getCommentTemp().length() + getContext().getResources().getString(R.string.text_sixty));
            } else {
                holder.tvCharacterCount.setText(productObject.getCommentTemp().length() + getContext().getResources().getString(R.string.text_sixty));
            }
            holder.tvCharacterCount.setContentDescription(productObject.getCommentTemp().length() + " " + getContext().getResources().getString(R.string.characters) + " out of 60");
            if (!productObject.getSubstitutionTempValue().equalsIgnoreCase("")) {
                userSubstitutionValue = productObject.getSubstitutionTempValue();
            }
        } else {
            holder.etNote.setText(productObject.getComment());
            if (productObject.getComment().length() < 10) {
                holder.tvCharacterCount.setText("0" + productObject.getComment().length() + getContext().getResources().getString(R.string.text_sixty));
            } else {
                holder.tvCharacterCount.setText(productObject.getComment().length() + getContext().getResources().getString(R.string.text_sixty));
            }
            holder.tvCharacterCount.setContentDescription(productObject.getComment().length() + " " + getContext().getResources().getString(R.string.characters) + " out of 60");

            userSubstitutionValue = "";
        }
    }

    private void setPrefrenceValue(ProductObject productObject, ItemCartViewHolder holder) {
        holder.etNote.setText(productObject.getComment());
        // Same zero-padding rule as the cart-table path: lengths 0 to 9 are shown with two digits.
        if (productObject.getComment().length() < 10) {
            holder.tvCharacterCount.setText("0" + productObject.getComment().length() + getContext().getResources().getString(R.string.text_sixty));
        } else {
            holder.tvCharacterCount.setText(productObject.getComment().length() + getContext().getResources().getString(R.string.text_sixty));
        }
        holder.tvCharacterCount.setContentDescription(productObject.getComment().length() + " " + getContext().getResources().getString(R.string.characters) + " out of 60");

        // The stored substitution may be a localized label; each label is matched
        // case-insensitively to its code, and anything else, including a code already stored,
        // passes through unchanged.
        if (productObject.getSubstitutionValue().equalsIgnoreCase(Settings.GetSingltone().getAppContext().getString(R.string.same_brand))) {
            userSubstitutionValue = "TS";
        } else if (productObject.getSubstitutionValue().equalsIgnoreCase(Settings.GetSingltone().getAppContext().getString(R.string.same_size))) {
            userSubstitutionValue = "MC";
        } else if (productObject.getSubstitutionValue().equalsIgnoreCase(Settings.GetSingltone().getAppContext().getString(R.string.no_substitution))) {
            userSubstitutionValue = "NS";
        } else {
            userSubstitutionValue = productObject.getSubstitutionValue();
        }
    }

    @Override
    void setupNoteData(BaseViewHolder holder, ProductObject productObject) {
        final ItemCartViewHolder itemCartViewHolder = (ItemCartViewHolder) holder;
        itemCartViewHolder.rememberMyPreference.setChecked(
                ((productObject.getSubstitutionTempValue() != null && !productObject.getSubstitutionTempValue().equalsIgnoreCase("")) ||
                        (productObject.getCommentTemp() != null && !productObject.getCommentTemp().equalsIgnoreCase(""))));
        // setPreference reads the note field and checked radio id as they stand before setNoteData
        // repopulates them for this product.
        setPreference(itemCartViewHolder.rememberMyPreference.isChecked(),
                productObject,
                itemCartViewHolder.etNote,
                itemCartViewHolder.rgSubstitution.getCheckedRadioButtonId());
        setNoteData(productObject, itemCartViewHolder);

        // The underline flag is ORed in, keeping any paint flags already set on the cancel link.
        itemCartViewHolder.cancel.setPaintFlags(itemCartViewHolder.cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void setItemUnavailable(BaseViewHolder holder, boolean isItemUnavailable) {
        super.setItemUnavailable(holder, isItemUnavailable);
        if (isItemUnavailable) {
            ItemCartViewHolder vh = (ItemCartViewHolder) holder;
            vh.imgEdit.setVisibility(View.GONE);
            vh.txtAddInstructions.setVisibility(View.GONE);
            vh.applied_offers_layout.setVisibility(View.GONE);
            vh.tvClubPriceHeading.setVisibility(View.GONE);
            vh.imgCheck.setVisibility(View.GONE);
            vh.oZValue.setVisibility(View.GONE);
            vh.reward_description_container.setVisibility(View.GONE);
        } else {
            ItemCartViewHolder vh = (ItemCartViewHolder) holder;
            vh.txtAddInstructions.setVisibility(View.VISIBLE);
            vh.imgEdit.setVisibility(View.VISIBLE);
            vh.applied_offers_layout.setVisibility(View.VISIBLE);;
        }
    }

    @Override
    void fetchNoteDataFromDatabase(ProductObject productObject) {
        if (!TextUtils.isEmpty(productObject.getProductId()) && !new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
            Cursor c = db.fetchData("cart",
                    new String[]{"comment", "substitution_value"},
                    "product_id =?",
                    new String[]{productObject.getProductId()}, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndex("comment")) != null
                            && !c.getString(c.getColumnIndex("comment")).equals("null")) {

                        userSubstitutionValue = c.getString(c.getColumnIndex("substitution_value"));
                    }
                }
            } else {
                userSubstitutionValue = "";
            }
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    void setRewardCardMessage(BaseViewHolder holder, ProductObject productObject ) {
        if (!TextUtils.isEmpty(productObject.getPromoDesc()) && !productObject.getPromoDesc().equalsIgnoreCase("null")) {
            ((ItemCartViewHolder) holder).tvClubPriceHeading.setVisibility(View.VISIBLE);
            ((ItemCartViewHolder) holder).imgCheck.setVisibility(View.VISIBLE);
            ProductObject.ProductPromo productPromo = productObject.getProductPromo(ProductObject.PromoEndDateFormat.NUMERIC_MONTH);
            if (productPromo.isOnPromo()) {
                ((ItemCartViewHolder) holder).tvClubPriceHeading.setText(productPromo.getPromoHeading());
            } else {
                ((ItemCartViewHolder) holder).tvClubPriceHeading.setText("");
                ((ItemCartViewHolder) holder).tvClubPriceHeading.setVisibility(View.GONE);
                ((ItemCartViewHolder) holder).imgCheck.setVisibility(View.GONE);
            }

        } else {
            ((ItemCartViewHolder) holder).tvClubPriceHeading.setText("");
            ((ItemCartViewHolder) holder).tvClubPriceHeading.setVisibility(View.GONE);
            ((ItemCartViewHolder) holder).imgCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetDefaultView(BaseViewHolder holder) {
        super.resetDefaultView(holder);
        ItemCartViewHolder vh = (ItemCartViewHolder) holder;
        vh.txtAddInstructions.setVisibility(View.VISIBLE);
        vh.rbSameBrand.setChecked(true);
        vh.imgEdit.setVisibility(View.VISIBLE);
        vh.applied_offers_layout.setVisibility(View.VISIBLE);
        holder.item_unavailable.setVisibility(View.GONE);
    }

    /**
     * Finds the item position from the Cart Listing based on aisleid cart listing recycler view
     */
    @Override
    public int getItemPositionByAisleId(String productId) {
        int position = -1;
        if (!getProductObj().isEmpty())
            for (int i = 0; i < getProductObj().size(); i++) {
                if (getProductObj().get(i).getAisleId() != null
                        && getProductObj().get(i).getAisleId()
                        .equalsIgnoreCase(productId)) {
                    position = i;
                    break;
                }
            }
        return position;
    }

    /**
     * Collects the product ids of rows whose item type is not 2 through 7, keeping list order; ids
     * are added even if empty or repeated.
     */
    public List<String> getProductIDs() {
        List<String> items = new ArrayList<>();
        for (ProductObject productObject: getProductObj()) {
            int type = productObject.getItemType();
            if (type != 3 && type != 4
                    && type != 2 && type != 5
                    && type != 6
                    && type != 7) {
                items.add(productObject.getProductId());
            }
        }
        return items;
    }

    @Override
    public boolean onItemMove(RecyclerView recyclerView, int fromPosition, int toPosition) {
     return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }
}
