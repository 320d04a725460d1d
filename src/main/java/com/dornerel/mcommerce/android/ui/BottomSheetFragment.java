/*
 * A bottom sheet of actions for one existing order: edit cart, change delivery date, or cancel.
 * setData and setFragment must be called before the dialog is set up. setupDialog immediately
 * requests that order's cart using orderObject, and every callback uses the host fragment's
 * progress dialog. Changing the date needs the cart. If the user taps before it arrives,
 * waitingForDataToPrompt defers the action until onNetworkResult. After a failed request, the next
 * tap sends a new one. The date change goes ahead only when the cart total reaches its minimum
 * basket size.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.nwhandler.HandleCart;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextView txtCancelOrder;
    private TextView txtEditCart;
    private TextView txtEditDate;
    private OrderObject orderObject;
    private Cart orderCart;
    /**
     * Host fragment that owns the progress dialog and receives the edit, cancel and change-time
     * actions.
     */
    private BaseFragment fragment;

    /**
     * Set when the user asks to change the date before the cart has loaded. It is cleared once the
     * cart arrives and the deferred action runs.
     */
    private boolean waitingForDataToPrompt = false;
    /**
     * Lets the next date tap start a new cart request after a failure; while a request is pending,
     * taps only wait.
     */
    private boolean cartRequestFailed = false;
    private HandleCart.CartNWHandler mCartNWHandler;


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet fully hidden dismisses the dialog fragment, so no empty dialog
            // stays on screen.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.modify_order_bottom_sheet, null);
        dialog.setContentView(contentView);
        findViews(contentView);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        mCartNWHandler = new HandleCart.CartNWHandler() {
            @Override
            public void onNetworkResult(Cart cart) {
                // The cart is stored before the deferred check, because handleRequestForEditDate
                // reads orderCart.
                orderCart = cart;
                fragment.endProgressDialog();
                if(waitingForDataToPrompt){
                	waitingForDataToPrompt = false;
                    handleRequestForEditDate();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // The waiting flag is left set, so if a later retry succeeds, the deferred date
                // change still runs.
                cartRequestFailed = true;
                fragment.endProgressDialog();
            }
        };
        requestCart();
    }

    private void requestCart() {
        // The numeric order number is sent to HandleCart as its decimal string.
        HandleCart handleCart = new HandleCart(mCartNWHandler, new Integer(orderObject.getOrderNumber()).toString());
        handleCart.setUpdateCartDB(false);
        handleCart.startNwConnection();
    }

    private void findViews(View contentView) {
        txtCancelOrder = contentView.findViewById(R.id.txt_cancel_order);
        txtEditCart = contentView.findViewById(R.id.txt_edit_cart);
        txtEditDate = contentView.findViewById(R.id.txt_edit_date);
        txtEditDate.setOnClickListener(this);
        txtEditCart.setOnClickListener(this);
        txtCancelOrder.setOnClickListener(this);
    }

    public void setData(OrderObject orderObject) {
        this.orderObject = orderObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_edit_date:
                // The progress dialog is shown even when a request is already in flight. Only the
                // failed case triggers a new request.
                if (orderCart == null) {
                	waitingForDataToPrompt = true;
                    fragment.startProgressDialog("Reading cart...", fragment.getContext());
                    if (cartRequestFailed) {
                        cartRequestFailed = false;
                        requestCart();
                    }
                    return;
                }
                handleRequestForEditDate();
                break;
            case R.id.txt_edit_cart:
                fragment.onModifyItemClick(orderObject);
                BottomSheetFragment.this.dismiss();
                break;
            case R.id.txt_cancel_order:
                // The sheet is dismissed before the cancel action is forwarded, which happens only
                // when both the order and the host are set.
                BottomSheetFragment.this.dismiss();
                if (orderObject != null && fragment != null) {
                    fragment.onCancelItemClick(orderObject);
                }
                break;
        }
    }



	/**
	 * Expects orderCart to be loaded; both callers reach it only after the cart arrives.
	 */
	private void handleRequestForEditDate() {
        double minimumCartAmount = orderCart.getMinimumBasketSize();
        // Example: a summary cost of 30 against a minimum of 35 shows the alert and keeps the
        // sheet open; a cost of 40 forwards the change-time action and closes the sheet.
        if (orderCart.getSummaryCost() < orderCart.getMinimumBasketSize()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(BottomSheetFragment.this.getActivity());
            // The minimum amount fills the title's format argument once and the message's twice.
            builder1.setTitle(getString(R.string.minTitleText, minimumCartAmount))
                    .setMessage(getString(R.string.minMessageText, minimumCartAmount, minimumCartAmount))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Do nothing
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        } else {
            fragment.onChangeTimeItemClick(orderObject);
            dismiss();
        }
	}

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
