/*
 * Shows completed orders in a RecyclerView, one row per OrderObject, filling in order number,
 * date, formatted price and address. Each holder keeps the order-number label text from the
 * inflated layout so it can rebuild "label + number" on every bind.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter to populate the list of completed orders
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {


    /**
     * Replaced by the list passed to the constructor; the adapter reads that list directly for row
     * count and binding.
     */
    private ArrayList<OrderObject> orderObj = new ArrayList<>();
    private final Context context;
    private BaseFragment parent;




    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView orderNumber, orderDate, orderPrice, orderAddress;
        /**
         * Captured once from the layout so each bind can reset the text before appending, instead
         * of piling numbers onto a recycled row.
         */
        CharSequence orderNumberLabel;


        ViewHolder(View itemView) {
            super(itemView);
            orderDate = (TextView) itemView.findViewById(R.id.order_date_text_view);
            orderNumber = (TextView) itemView.findViewById(R.id.order_number_text_view);
            orderNumberLabel = orderNumber.getText();
            orderAddress = (TextView) itemView.findViewById(R.id.address_order_text_view);
            orderPrice = (TextView) itemView.findViewById(R.id.est_total_text_view);

        }
    }

    public OrderAdapter(ArrayList<OrderObject> orderObj, Context context, BaseFragment parent) {
        this.orderObj = orderObj;
        this.context = context;
        this.parent = parent;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_orders, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderObject item = orderObj.get(position);


        // String.valueOf never returns null, so the test is only a non-empty check; when it fails
        // the view keeps its previous text.
        if (String.valueOf(item.getOrderNumber()) != null && !String.valueOf(item.getOrderNumber()).isEmpty()) {
            holder.orderNumber.setText(holder.orderNumberLabel);
            holder.orderNumber.append(String.valueOf(item.getOrderNumber()));
        }
        holder.orderDate.setText(item.getDate(true));
        // Always English formatting with two decimals; for example 12.5 is shown as "$ 12.50".
        holder.orderPrice.setText(String.format(Locale.ENGLISH, "$ %.2f", (item.getPrice())));
        holder.orderAddress.setText(item.getAddress());


    }

    @Override
    public int getItemCount() {
        return orderObj.size();
    }


}
