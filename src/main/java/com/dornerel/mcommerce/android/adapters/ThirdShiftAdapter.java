/*
 * Shows a list of ThirdShiftMessageObject messages, one bulleted text row each, with the list
 * order reversed so that the row at position p displays the element at size − 1 − p. Message text
 * is parsed as HTML, so markup inside it is rendered.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;

import java.util.ArrayList;

public class ThirdShiftAdapter extends RecyclerView.Adapter<ThirdShiftAdapter.ViewHolder> {

    private ArrayList<ThirdShiftMessageObject> messageObj = new ArrayList<>();
    private final Context context;

    public ThirdShiftAdapter(ArrayList<ThirdShiftMessageObject> msg, Context context) {
        this.messageObj = msg;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.same_day_service_item
                , parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int len = messageObj.size();
        // messages are shown in reverse order
        ThirdShiftMessageObject msg = messageObj.get(len - 1 - position);
        // Html.fromHtml renders the bullet entity along with any markup in the message.
        holder.msg.setText(Html.fromHtml("&#8226; " + msg.getMessage()));

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never reached with it.
        if (messageObj != null) {
            return messageObj.size();
        } else {
            return 0;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView msg;

        ViewHolder(View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.same_day_msg);
        }
    }
}
