package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.AisleDBManager;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;

import java.util.ArrayList;

/**
 * The shop-by-aisle list as a screen reader reads it best: one plain row per aisle, without
 * images. A tap on an aisle with products opens them; a tap on an aisle without products lists its
 * child aisles under it, and a second tap removes them again.
 */
public class DeptAdapterNewAccessible extends RecyclerView.Adapter<DeptAdapterNewAccessible.ViewHolder> {

    private static final String ORDER_BY = "name ASC";

    private final ArrayList<AisleObject> aisles;
    private final BaseFragment parent;

    /**
     * @param rows   not used; the rows are the aisles
     * @param aisles the top-level aisles to list
     */
    public DeptAdapterNewAccessible(ArrayList<Object> rows, Context context, BaseFragment parent, ArrayList<AisleObject> aisles) {
        this.parent = parent;
        this.aisles = aisles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pl_dept_item_child_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AisleObject aisle = aisles.get(position);
        boolean expanded = Integer.valueOf(1).equals(aisle.getCategoryExpanded());
        holder.name.setText(aisle.getName());
        holder.arrow.setVisibility(aisle.getHasProducts() ? View.GONE : View.VISIBLE);
        holder.arrow.setImageResource(expanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
        holder.itemView.setContentDescription(aisle.getName()
                + (aisle.getHasProducts() ? " list item" : expanded ? " Expanded" : " Collapsed"));
    }

    @Override
    public int getItemCount() {
        return aisles == null ? 0 : aisles.size();
    }

    /**
     * Opens the aisle's products, or shows or hides its child aisles.
     */
    private void onAisleClicked(int position) {
        AisleObject aisle = aisles.get(position);
        if (aisle.getHasProducts()) {
            parent.launchProductView(aisle);
            return;
        }
        if (Integer.valueOf(1).equals(aisle.getCategoryExpanded())) {
            aisle.setCategoryExpanded(0);
            int removed = 0;
            while (position + 1 + removed < aisles.size() && isDescendant(aisles.get(position + 1 + removed), aisle.getId())) {
                removed++;
            }
            aisles.subList(position + 1, position + 1 + removed).clear();
            notifyItemRangeRemoved(position + 1, removed);
        } else {
            aisle.setCategoryExpanded(1);
            ArrayList<AisleObject> children = new AisleDBManager().getAllDepartmentsForChildAisles(
                    "parentaisleid = ? ", new String[]{aisle.getId()}, ORDER_BY);
            aisles.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        notifyItemChanged(position);
    }

    /**
     * @return true when the aisle sits under the aisle with the given id (its child, or deeper)
     */
    private boolean isDescendant(AisleObject aisle, String ancestorId) {
        String parentId = aisle.getParentAisleId();
        if (parentId == null) {
            return false;
        }
        if (parentId.equalsIgnoreCase(ancestorId)) {
            return true;
        }
        for (AisleObject candidate : aisles) {
            if (candidate.getId().equalsIgnoreCase(parentId)) {
                return isDescendant(candidate, ancestorId);
            }
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView arrow;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.childDeptName);
            arrow = itemView.findViewById(R.id.childArrowImageView);
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onAisleClicked(position);
                    }
                }
            });
        }
    }
}
