/*
 * Shows a bottom-sheet style dialog for an order with three actions: cancel the order, edit the
 * cart, and change the date. While the view is created, it fetches the order's cart in the
 * background. Changing the date needs that cart so it can check the minimum basket size. If the
 * cart has not arrived yet, a tap waits with a progress dialog, and the cart callback then runs
 * the check. If the fetch failed, the next tap starts it again. setData and setFragment must be
 * called before the dialog is shown, because onCreateView reads orderObject and the callbacks use
 * fragment.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.nwhandler.HandleCart;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;

public class EditOrderCustomDialog extends AppCompatDialogFragment implements View.OnClickListener{

    private TextView editHeading;
    private OrderObject orderObject;
    private Cart orderCart;
    private BaseFragment fragment;
    private TextView txtCancelOrder,txtEditCart,txtEditDate;
    private MainActivity activity;
    /**
     * True while a change-date tap is waiting for the cart to arrive.
     */
    private boolean waitingForDataToPrompt = false;
    /**
     * Set by a failed fetch so that the next change-date tap starts a new one.
     */
    private boolean cartFetchFailed = false;
    private HandleCart.CartNWHandler handleCartNWHandler;

    public EditOrderCustomDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modify_order_bottom_sheet, container, false);
        editHeading = view.findViewById(R.id.layout_textview_2);
        txtCancelOrder = view.findViewById(R.id.txt_cancel_order);
        txtEditCart = view.findViewById(R.id.txt_edit_cart);
        txtEditDate = view.findViewById(R.id.txt_edit_date);

        editHeading.setOnClickListener(this);
        txtEditDate.setOnClickListener(this);
        txtEditCart.setOnClickListener(this);
        txtCancelOrder.setOnClickListener(this);

        // The dialog can't be closed with back or an outside tap; only the actions close it.
        setCancelable(false);
        activity = (MainActivity) getActivity();

        handleCartNWHandler = new HandleCart.CartNWHandler() {

            @Override
            public void onNetworkResult(Cart cart) {
                orderCart = cart;
                // The progress dialog is always ended here, and a tap that is waiting then runs
                // the minimum-basket check.
                fragment.endProgressDialog();
                if (waitingForDataToPrompt) {
                    waitingForDataToPrompt = false;
                    handleRequestForEditDate();
                }
            }

            @Override
            public void onError(NetworkError error) {
                cartFetchFailed = true;
                // Clears the waiting flag, so a later successful fetch shows no prompt until the
                // user taps again.
                waitingForDataToPrompt = false;
                fragment.endProgressDialog();
            }
        };
        // Started at creation, so the cart may already be loaded by the time the user taps.
        // Passing false to setUpdateCartDB sets the request's DB-update option before it starts.
        HandleCart handleCart = new HandleCart(handleCartNWHandler, new Integer(orderObject.getOrderNumber()).toString());
        handleCart.setUpdateCartDB(false);
        handleCart.startNwConnection();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel_order:
                // Dismisses first, then passes the order to the fragment; only this action checks
                // for nulls.
                this.dismiss();
                if (orderObject != null && fragment!=null)
                    fragment.onCancelItemClick(orderObject);
                break;
            case R.id.txt_edit_cart:
                fragment.onModifyItemClick(orderObject);
                this.dismiss();
                break;
            case R.id.txt_edit_date:
                if (orderCart == null) {
                    // the cart is still loading; the prompt is shown once it arrives
                    waitingForDataToPrompt = true;
                    // If the last fetch failed, a new one starts. Otherwise the fetch already
                    // running will finish the prompt through its callback.
                    fragment.startProgressDialog("Reading cart...", fragment.getContext());
                    if (cartFetchFailed) {
                        cartFetchFailed = false;
                        HandleCart handleCart = new HandleCart(handleCartNWHandler, new Integer(orderObject.getOrderNumber()).toString());
                        handleCart.setUpdateCartDB(false);
                        handleCart.startNwConnection();
                    }
                } else {
                    handleRequestForEditDate();
                }
                break;
        }
    }

    private void handleRequestForEditDate(){
        // Compares the cart's summary cost with the minimum basket. For example, with cost 20.0
        // and minimum 30.0, an alert shows the minimum in its title and twice in its message, and
        // its Ok button only closes the alert. With cost 35.0, the fragment's time change runs and
        // this dialog closes.
        double minOrderAmount = orderCart.getMinimumBasketSize();
        if (orderCart.getSummaryCost() < orderCart.getMinimumBasketSize()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.minTitleText, minOrderAmount))
                    .setMessage(getString(R.string.minMessageText, minOrderAmount, minOrderAmount))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            fragment.onChangeTimeItemClick(orderObject);
            this.dismiss();
        }
    }


    /**
     * Must be called before the dialog is shown, because onCreateView reads the order number from
     * it.
     */
    public void setData(OrderObject orderObject) {
        this.orderObject = orderObject;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
