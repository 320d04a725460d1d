package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.widget.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a filter screen: title rows (Aisles, Brands) and the names under them, each with a
 * check box. A tap on a name selects it (or clears it) and tells the delegate.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NAME = 1;

    /**
     * Told when the user selected or cleared a filter.
     */
    public interface OnFilterChangedDelegate {

        /**
         * @param selectedFilter the filter tapped, with its new selection flag
         */
        void onFilterChanged(FilterObject selectedFilter);
    }

    private final List<FilterObject> filters;
    private final boolean singleSelection;
    private final OnFilterChangedDelegate delegate;
    /**
     * The entries shown: the visible ones, without the titles where they are not shown.
     */
    private final List<FilterObject> shown = new ArrayList<>();

    /**
     * @param singleSelection true when selecting a name clears the other names
     * @param showTitles      true to show the title rows
     */
    public FilterAdapter(Context context, List<FilterObject> filters, boolean singleSelection, boolean showTitles,
                         OnFilterChangedDelegate delegate) {
        this.filters = filters;
        this.singleSelection = singleSelection;
        this.delegate = delegate;
        for (FilterObject filter : filters) {
            if (filter.isVisible() && (showTitles || !isTitle(filter))) {
                shown.add(filter);
            }
        }
    }

    private static boolean isTitle(FilterObject filter) {
        return filter.getFilterType() == FilterType.FILTER_TITLE_AISLE || filter.getFilterType() == FilterType.FILTER_TITLE_BRAND;
    }

    /**
     * @return every filter, with the selection flags as they are now
     */
    public List<FilterObject> getList() {
        return filters;
    }

    /**
     * Clears every selection.
     */
    public void clearAll() {
        for (FilterObject filter : filters) {
            filter.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(shown.get(position)) ? TYPE_TITLE : TYPE_NAME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.filter_title_item, parent, false));
        }
        return new NameHolder(inflater.inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterObject filter = shown.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).title.setText(filter.getName());
        } else {
            NameHolder nameHolder = (NameHolder) holder;
            nameHolder.name.setText(filter.getName());
            nameHolder.check.setChecked(filter.isSelected());
            nameHolder.itemView.setContentDescription(filter.getName() + (filter.isSelected() ? " selected" : " not selected"));
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    private void onNameClicked(int position) {
        FilterObject filter = shown.get(position);
        boolean select = !filter.isSelected();
        if (singleSelection) {
            for (FilterObject other : filters) {
                other.setSelected(false);
            }
        }
        filter.setSelected(select);
        notifyDataSetChanged();
        if (delegate != null) {
            delegate.onFilterChanged(filter);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.filter_title);
        }
    }

    class NameHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox check;

        NameHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_name);
            check = itemView.findViewById(R.id.filter_check);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onNameClicked(position);
                    }
                }
            };
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, listener);
            InstrumentationCallbacks.setOnClickListenerCalled(check, listener);
        }
    }
}
