package com.dornerel.mcommerce.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The add-to-cart button of a product, which turns into a quantity control once the product is in
 * the cart. Told by the cart handlers how an update of the product's quantity went.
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

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
