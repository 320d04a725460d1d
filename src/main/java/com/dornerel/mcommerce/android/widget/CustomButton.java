package com.dornerel.mcommerce.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductObject;

/**
 * The add-to-cart button of a product, which turns into a quantity control once the product is in
 * the cart: a minus button, the quantity ("2 in cart", or an edit field while it changes) and a
 * plus button, with a spinner while the cart is updated. Told by the cart handlers how an update
 * of the product's quantity went. The screen that shows it does the cart work, through
 * {@link CustomButtonInterface}.
 */
public class CustomButton extends LinearLayout {

    /**
     * Told by HandleModifyCart whether the quantity update of the product went through.
     */
    public interface UpdateItemNWHandler {

        /**
         * @param isAdd true when the update added the product to the cart
         */
        void onSuccess(boolean isAdd);

        /**
         * @param isAdd true when the update was to add the product to the cart
         */
        void onError(boolean isAdd);
    }

    /**
     * The screen that shows the button: does what the button's taps ask for.
     */
    public interface CustomButtonInterface {

        void onPlusButtonClick();

        void onMinusButtonClick();

        /**
         * Sends the product's new quantity to the cart.
         *
         * @param isFromAddItem true when the product is being added
         * @param forceRefresh  true when the quantity changed
         */
        void updateServerFromInterface(ProductObject pObject, View v, boolean isFromAddItem, boolean forceRefresh,
                                       UpdateItemNWHandler updateItemNWHandler);

        /**
         * The quantity was tapped, to be typed in.
         */
        void nonEditableEditTextClick();

        /**
         * Adds the product to the cart.
         */
        void addItemToCart(View v, UpdateItemNWHandler updateItemNWHandler);

        /**
         * The quantity shown was changed; the screen compares it with the cart.
         *
         * @param isFromEditText true when it was typed in
         */
        void checkQuantityUpdate(boolean isFromEditText);
    }

    public TextView tvQuantity;
    private final Button btnAdd;
    private final View quantityLayout;
    private final Button btnMinus;
    private final Button btnPlus;
    private final ProgressBar progress;
    private CustomButtonInterface customButtonInterface;

    /**
     * Ends the spinner once the cart answered; a failed add shows the add button again.
     */
    private final UpdateItemNWHandler updateItemNWHandler = new UpdateItemNWHandler() {
        @Override
        public void onSuccess(boolean isAdd) {
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onError(boolean isAdd) {
            progress.setVisibility(View.GONE);
            if (isAdd) {
                showAddButtonView();
            }
        }
    };

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_button_layout, this, true);
        btnAdd = findViewById(R.id.btnAdd);
        quantityLayout = findViewById(R.id.quantity_layout);
        btnMinus = findViewById(R.id.btnMinus);
        btnPlus = findViewById(R.id.btnPlus);
        tvQuantity = findViewById(R.id.tvQuantity);
        progress = findViewById(R.id.progress);

        InstrumentationCallbacks.setOnClickListenerCalled(btnPlus, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customButtonInterface != null) {
                    customButtonInterface.onPlusButtonClick();
                }
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(btnMinus, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customButtonInterface != null) {
                    customButtonInterface.onMinusButtonClick();
                }
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(tvQuantity, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customButtonInterface != null) {
                    customButtonInterface.nonEditableEditTextClick();
                }
            }
        });
    }

    public void setCustomButtonInterface(CustomButtonInterface customButtonInterface) {
        this.customButtonInterface = customButtonInterface;
    }

    /**
     * Shows the spinner while the cart is updated.
     */
    public void rotateSpinner() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the add button into the quantity control and has the screen add the product.
     */
    public void addItemAnimation(View v) {
        hideAddButtonView(View.GONE);
        customButtonInterface.addItemToCart(v, updateItemNWHandler);
    }

    /**
     * Shows the quantity being changed by the plus and minus buttons in the edit field, until the
     * cart took it.
     */
    public void showNextView(EditText etQuantity) {
        tvQuantity.setVisibility(View.GONE);
        etQuantity.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the quantity be typed in: the edit field shows, with the keyboard.
     */
    public void showEditView(EditText etQuantity) {
        tvQuantity.setVisibility(View.GONE);
        etQuantity.setVisibility(View.VISIBLE);
        etQuantity.requestFocus();
        etQuantity.setSelection(etQuantity.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etQuantity, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the quantity control, with the add button in the given visibility.
     */
    public void hideAddButtonView(int visibility) {
        btnAdd.setVisibility(visibility);
        quantityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the add button of a product not in the cart.
     */
    public void showAddButtonView() {
        btnAdd.setVisibility(View.VISIBLE);
        quantityLayout.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Sends a changed quantity to the cart through the screen; an unchanged one only closes the
     * typing.
     *
     * @param isFromAddItem  true when the product is being added
     * @param isRemove       true when the quantity went to 0
     * @param isFromEditText true when the quantity was typed in
     * @param isChanged      true when the quantity differs from the cart's
     */
    public void updateItem(ProductObject product, View v, boolean isFromAddItem, boolean isRemove,
                           boolean isFromEditText, boolean isChanged, EditText etQuantity) {
        if (isFromEditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etQuantity.getWindowToken(), 0);
            }
        }
        if (isChanged) {
            rotateSpinner();
            customButtonInterface.updateServerFromInterface(product, v, isFromAddItem, true, updateItemNWHandler);
        } else {
            etQuantity.setVisibility(View.GONE);
            tvQuantity.setVisibility(View.VISIBLE);
        }
        if (isRemove) {
            showAddButtonView();
            rotateSpinner();
        }
    }
}
