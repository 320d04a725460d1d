/*
 * Finds the row's views, then wires three behaviours: a live character counter on the note, a save
 * button and a remove link. Save passes the substitution choice, the remember-preference box and
 * the note to the cart adapter, then folds the notes area away. Remove zeroes the product's
 * quantity, keeping the old one, and starts HandleModifyCart. removeDelegate receives the answer:
 * it reloads the cart through the dialog on success, or restores the old quantity on an error.
 * removedItem links the two, and it holds only the latest removal from this row.
 */
package com.dornerel.mcommerce.android.viewholders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.adapters.NewMyCartAdapter;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWUpdateCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleModifyCart;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.widget.CustomEditText;

/**
 * Holds one row of the cart: the product with its quantity control, the remove link, the offers
 * applied to it, the warning for products under the Prop 65 rule, and the shopper's instructions
 * (a note of up to 60 characters and the substitution choice), which open under the row.
 */
public class ItemCartViewHolder extends BaseViewHolder {

    private static final String TAG = "ItemCartViewHolder";

    public TextView txtRemove;
    public TextView txtAddInstructions;
    public ImageView imgEdit;
    public View addNotesLayout;
    public EditText etNote;
    public TextView tvCharacterCount;
    public RadioGroup rgSubstitution;
    public RadioButton rbSameBrand;
    public RadioButton rbSameSize;
    public RadioButton rbNoSub;
    public CheckBox rememberMyPreference;
    public TextView cancel;
    public Button btnSaveNote;
    public View applied_offers_layout;
    public TextView tvAppliedOffers;
    public TextView tvClubPriceHeading;
    public ImageView imgCheck;
    public TextView oZValue;
    public View reward_description_container;
    public ImageView ivWarning;
    public TextView ivWarningText;
    private ImageView ivJ4UBanner;

    private final NewMyCartAdapter cartAdapter;
    /**
     * Set by removeFromCart so the delegate's onError knows which product to restore; a second
     * removal before the first answers replaces it.
     */
    private ProductObject removedItem;

    /**
     * Told by HandleModifyCart whether the removal went through; the cart dialog then reloads the
     * cart, and on an error the product keeps its quantity.
     */
    private final ExternalNWUpdateCartDelegate removeDelegate = new ExternalNWUpdateCartDelegate() {
        @Override
        public void onModifyCart() {
            // Without a dialog, a successful removal changes nothing on screen here.
            if (cartAdapter.dialog != null) {
                cartAdapter.dialog.refreshCartAdapter();
            }
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "Item was not removed: " + error.getErrorString());
            // Undoes removeFromCart: for example, a product taken from 3 to 0 goes back to 3, and
            // its updating mark is cleared.
            if (removedItem != null) {
                removedItem.setItemUpdating(false);
                removedItem.setQuantity(removedItem.getOldQuantity());
            }
            // Redraws every row, so the restored quantity shows wherever the product is.
            cartAdapter.notifyDataSetChanged();
        }
    };

    public ItemCartViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView, adapter);
        // The adapter must be a NewMyCartAdapter; any other adapter throws ClassCastException
        // here.
        cartAdapter = (NewMyCartAdapter) adapter;
        txtRemove = itemView.findViewById(R.id.txtRemove);
        txtAddInstructions = itemView.findViewById(R.id.txtAddInstructions);
        imgEdit = itemView.findViewById(R.id.imgEdit);
        addNotesLayout = itemView.findViewById(R.id.addNotesLayout);
        etNote = itemView.findViewById(R.id.etNote);
        tvCharacterCount = itemView.findViewById(R.id.tvCharacterCount);
        rgSubstitution = itemView.findViewById(R.id.rgSubstitution);
        rbSameBrand = itemView.findViewById(R.id.rb_same_brand);
        rbSameSize = itemView.findViewById(R.id.rb_same_size);
        rbNoSub = itemView.findViewById(R.id.rb_no_sub);
        rememberMyPreference = itemView.findViewById(R.id.rememberMyPreference);
        cancel = itemView.findViewById(R.id.cancel);
        btnSaveNote = itemView.findViewById(R.id.btnSaveNote);
        applied_offers_layout = itemView.findViewById(R.id.applied_offers_layout);
        tvAppliedOffers = itemView.findViewById(R.id.tvAppliedOffers);
        tvClubPriceHeading = itemView.findViewById(R.id.tvCartHeading);
        imgCheck = itemView.findViewById(R.id.imgCheck);
        oZValue = itemView.findViewById(R.id.oZValue);
        reward_description_container = itemView.findViewById(R.id.reward_description_container);
        ivWarning = itemView.findViewById(R.id.ivWarning);
        ivWarningText = itemView.findViewById(R.id.ivWarningText);
        ivJ4UBanner = itemView.findViewById(R.id.ivJ4UBanner);

        ((CustomEditText) etNote).setCartDialog(cartAdapter.dialog);

        // The counter reads like "07/60" as the shopper types.
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                String sixty = itemView.getContext().getString(R.string.text_sixty);
                // Only lengths under 10 get a leading zero; 42 shows as "42". The count is not
                // capped here.
                tvCharacterCount.setText((length < 10 ? "0" + length : String.valueOf(length)) + sixty);
                // Screen readers get the plain, unpadded count.
                tvCharacterCount.setContentDescription(length + " " + itemView.getContext().getString(R.string.characters) + " out of 60");
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(btnSaveNote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the row is not bound to an adapter item, for example while it
                // is being removed; reading the list at -1 would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ProductObject product = cartAdapter.getProductObj().get(position);
                int checkedId = rgSubstitution.getCheckedRadioButtonId();
                // The substitution choice is stored on the product before the preference and the
                // note are sent, and the notes area closes without waiting for the server.
                cartAdapter.setRadioButtonSelection(product, checkedId, false);
                cartAdapter.setPreference(rememberMyPreference.isChecked(), product, etNote, checkedId);
                cartAdapter.updateNoteOnServer(product, etNote);
                addNotesLayout.setVisibility(View.GONE);
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(txtRemove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Taps on a row that no longer has a position are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    removeFromCart(position, v, cartAdapter);
                }
            }
        });
    }

    /**
     * Shows the offers clipped for the product; the offers area hides when none is clipped.
     */
    @Override
    public void setOffers(ProductObject product, BaseViewHolder baseViewHolder, BaseAdapter adapter) {
        StringBuilder applied = new StringBuilder();
        // getAvailableOffers must not return null. Each clipped offer gets its own line, with a
        // newline only between entries.
        for (OfferObject offer : product.getAvailableOffers()) {
            // Only offers whose status is "C", in either case, and that have a description are
            // listed.
            if ("C".equalsIgnoreCase(offer.getStatus()) && !TextUtils.isEmpty(offer.getDesc())) {
                if (applied.length() > 0) {
                    applied.append("\n");
                }
                applied.append(adapter.getContext().getString(R.string.applied_offer, offer.getDesc()));
            }
        }
        tvAppliedOffers.setText(applied.toString());
        // With no offer listed, the text is empty and the area is hidden.
        applied_offers_layout.setVisibility(applied.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showJ4Banner() {
        ivJ4UBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideJ4Banner() {
        ivJ4UBanner.setVisibility(View.GONE);
    }

    /**
     * Takes the product at the position out of the cart (into the order being changed, in modify
     * order mode).
     *
     * @param view the view the removal came from, null from a swipe
     */
    public void removeFromCart(int position, View view, NewMyCartAdapter adapter) {
        // The position indexes the adapter's product list, so it must be a current adapter
        // position.
        ProductObject item = adapter.getProductObj().get(position);
        removedItem = item;
        // The quantity is saved before it is zeroed, because onError restores it from the saved
        // value.
        item.setOldQuantity(item.getQuantity());
        item.setQuantity(0);
        // Marks the product as being removed and updating until the server answers.
        item.setActionName("scRemove");
        item.setItemUpdating(true);
        if (adapter.dialog != null) {
            // The dialog's update count rises only when a dialog exists.
            adapter.dialog.incrementItemUpdateCount();
        }
        AnalyticsReporter.reportAction(AnalyticsAction.CART_REMOVE_ITEM, AnalyticsReporter.mapWith(DataKeys.PRODUCT, item));
        // An order number is passed only in modify order mode; otherwise it is null and the plain
        // cart is changed.
        String orderNumber = adapter.getFragment().isInModifyOrderMode() ? adapter.getFragment().getModifyOrderNumber() : null;
        // The answer comes back through removeDelegate, which reads removedItem set above.
        new HandleModifyCart(removeDelegate, orderNumber, item, true).startNwConnection();
    }
}
