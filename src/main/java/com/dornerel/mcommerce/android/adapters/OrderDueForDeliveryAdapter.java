/*
 * Shows pending delivery orders as list rows, with each row's number, date, price, address and a
 * fixed pending status. The edit and continue-shopping controls depend on the parent fragment's
 * modify-order state, which is read on every bind. Edit opens an EditOrderCustomDialog for the
 * row's order. Continue-shopping switches the MainActivity into edit mode and sends the user to
 * the home screen. The fragment, the context and the order list are passed in once at construction
 * and shared by every row.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.EditOrderCustomDialog;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;

import java.util.ArrayList;
import java.util.Locale;

public class OrderDueForDeliveryAdapter extends RecyclerView.Adapter<OrderDueForDeliveryAdapter.ViewHolder> {

    /**
     * Backs both getItemCount and onBindViewHolder; the constructor replaces the empty default
     * with the caller's list, so changes made to that list outside show up on the next rebind.
     */
    private ArrayList<OrderObject> orderObj = new ArrayList<>();
    private final Context context;
    private BaseFragment parent;

    public OrderDueForDeliveryAdapter(ArrayList<OrderObject> orders, Context context, BaseFragment frag) {
        this.orderObj = orders;
        this.context = context;
        this.parent = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_due_for_delivery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final OrderObject oo = orderObj.get(position);
        if (null != String.valueOf(oo.getOrderNumber()) && !String.valueOf(oo.getOrderNumber()).isEmpty()){
          // Resetting the text to the layout's own label before appending matters because holders
          // are recycled; appending alone would stack numbers from earlier rows, e.g. a label
          // followed by 1001 and then 1002.
          holder.orderNumber.setText(holder.orderNumberLabel);
          holder.orderNumber.append(String.valueOf(oo.getOrderNumber()));
        }
        holder.orderDate.setText(oo.getDate(true));
        // Locale.ENGLISH keeps the decimal point a dot on any device, so a price of 12.5 shows as
        // "$ 12.50" rather than with a comma.
        holder.orderPrice.setText(String.format(Locale.ENGLISH, "$ %.2f", Double.valueOf(oo.getPrice())));
        holder.orderAddress.setText(oo.getAddress());
        holder.status.setText(context.getString(R.string.pending));
        // The listener captures this row's order in oo, so the dialog edits the order the row was
        // bound to.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.editOrder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.reportAction(AnalyticsAction.EDIT_ORDER);

                EditOrderCustomDialog dialog = new EditOrderCustomDialog();
                dialog.setFragment(parent);
                dialog.setData(oo);
                dialog.setCancelable(true);

                // The cast-free call needs the parent fragment to be attached, since getActivity
                // feeds the fragment manager.
                dialog.show(parent.getActivity().getSupportFragmentManager(),
                        dialog.getTag());

            }
        });

        // In modify mode only the order whose number matches the fragment's modify number,
        // compared as strings, shows the current-edit label and continue button. Every other row
        // keeps a greyed, disabled edit control.
        if(parent.isInModifyOrderMode()){
            if(parent.getModifyOrderNumber().equals(String.valueOf(oo.getOrderNumber()))){
                holder.editOrder.setVisibility(View.GONE);
                holder.curEditOrder.setVisibility(View.VISIBLE);
                holder.continueShoppingButton.setVisibility(View.VISIBLE);
            }else{
                holder.editOrder.setVisibility(View.VISIBLE);
                holder.editOrder.setClickable(false);
                holder.editOrder.setEnabled(false);
                holder.editOrder.setTextColor(ContextCompat.getColor(context, R.color.edit_disable_color));
                holder.curEditOrder.setVisibility(View.GONE);
                holder.continueShoppingButton.setVisibility(View.GONE);
            }
        }else{
            // Every visibility, enabled state and colour is set again here because a recycled
            // holder may still carry the disabled or hidden state from a modify-mode bind.
            holder.editOrder.setClickable(true);
            holder.editOrder.setEnabled(true);
            holder.editOrder.setVisibility(View.VISIBLE);
            holder.curEditOrder.setVisibility(View.GONE);
            holder.continueShoppingButton.setVisibility(View.GONE);
            holder.editOrder.setTextColor(ContextCompat.getColor(context, R.color.order_edit_color));
        }

        // The casts require the parent fragment's activity to be a MainActivity. The steps show
        // the modify view, turn on edit mode, refresh the badge and then launch the home screen.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.continueShoppingButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) parent.getActivity()).showModiyOrderView(true);
                ((MainActivity) parent.getActivity()).enableEditMode();
                parent.showOrHideBadge();
                parent.homeScreenLaunch();

            }
        });

    }

    @Override
    public int getItemCount() {
        return orderObj.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumber;
        CharSequence orderNumberLabel;
        TextView orderDate;
        TextView orderPrice;
        TextView status;
        TextView editOrder;
        TextView orderAddress;
        TextView curEditOrder;
        Button continueShoppingButton;

        ViewHolder(View view) {
            super(view);
            orderDate = view.findViewById(R.id.order_date_text_view);
            orderNumber = view.findViewById(R.id.order_number_text_view);
            // Captured once, straight after inflation and before any bind rewrites the text, so it
            // holds the layout's original label for reuse on every bind.
            orderNumberLabel = orderNumber.getText();
            orderAddress = view.findViewById(R.id.address_order_text_view);
            orderPrice = view.findViewById(R.id.est_total_text_view);
            status = view.findViewById(R.id.status_text_view);
            curEditOrder = view.findViewById(R.id.cur_order_text_view);
            continueShoppingButton = view.findViewById(R.id.continue_shopping_button);
            editOrder = view.findViewById(R.id.edit_text_view);
        }
    }

}
