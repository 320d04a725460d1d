/*
 * Runs a combined sort and filter dialog over data passed in its arguments. onCreateView reads the
 * filter list, the sort labels and the starting sort index, then records each filter's selected
 * flag and that index before any view can change them. It builds one radio button per sort label
 * and hands the same filter list to the adapter. The cross writes the recorded flags back onto the
 * filters, while Save compares current state with the record to classify the change for the
 * listener. A listener must be set before Save for the result to reach anyone.
 */
package com.dornerel.mcommerce.android.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.FilterAdapter;
import com.dornerel.mcommerce.android.model.FilterObject;

import java.util.ArrayList;

/**
 * Dialog that sorts and filters a product list at once: the sort options as radio buttons over the
 * filter names with check boxes. Save tells the listener the filters, the sort and what changed;
 * the cross closes without change.
 */
public class FilterSortDialogFragment extends AppCompatDialogFragment {

    /**
     * ARG_FILTER holds a serializable ArrayList of FilterObject, ARG_SORT a String array of option
     * labels and ARG_SELECTED_SORT an Integer index into that array.
     */
    public static final String ARG_FILTER = "ARG_FILTER";
    public static final String ARG_SELECTED_FILTER = "ARG_SELECTED_FILTER";
    public static final String ARG_SORT = "ARG_SORT";
    public static final String ARG_SELECTED_SORT = "ARG_SELECTED_SORT";

    /**
     * What the user changed in the dialog.
     */
    public enum CHANGED_METHOD {NONE, SORT, FILTER, SORT_AND_FILTER}

    private FilterSortListener filterSortListener;
    private ArrayList<FilterObject> filters;
    /**
     * One flag per filter, in the order of filters, captured once in onCreateView; the cross
     * restores from it and save() compares against it.
     */
    private boolean[] selectedAtStart;
    private int selectedSortAtStart;
    /**
     * Index of the checked sort option; it starts at selectedSortAtStart and changes only when a
     * radio button is clicked.
     */
    private int selectedSort;

    /**
     * Sets who hears what the user saved.
     */
    public void setFilterSortListener(FilterSortListener listener) {
        this.filterSortListener = listener;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_sort, container, false);
        Bundle args = getArguments();
        filters = (ArrayList<FilterObject>) args.getSerializable(ARG_FILTER);
        // A missing list becomes empty, so every loop over filters runs zero times and save() can
        // only report a sort change.
        if (filters == null) {
            filters = new ArrayList<>();
        }
        String[] sortOptions = (String[]) args.getSerializable(ARG_SORT);
        Object selected = args.getSerializable(ARG_SELECTED_SORT);
        // Anything other than an Integer, including a missing value, falls back to the first
        // option, index 0.
        selectedSortAtStart = selected instanceof Integer ? (Integer) selected : 0;
        selectedSort = selectedSortAtStart;
        selectedAtStart = new boolean[filters.size()];
        for (int i = 0; i < filters.size(); i++) {
            selectedAtStart[i] = filters.get(i).isSelected();
        }

        RadioGroup sortGroup = view.findViewById(R.id.sort_radio_group);
        if (sortOptions != null) {
            for (int i = 0; i < sortOptions.length; i++) {
                RadioButton button = new RadioButton(getContext());
                // Each button needs its own id for the RadioGroup to keep a single button checked.
                button.setId(View.generateViewId());
                button.setText(sortOptions[i]);
                sortGroup.addView(button);
                // An index past the last label leaves no button checked, while selectedSort still
                // holds that index.
                if (i == selectedSort) {
                    button.setChecked(true);
                }
                // Copy of i for the click listener, which can only capture an effectively final
                // value.
                final int position = i;
                InstrumentationCallbacks.setOnClickListenerCalled(button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSort = position;
                    }
                });
            }
        }

        RecyclerView filterList = view.findViewById(R.id.filter_recycler_view);
        filterList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this same list, so flag changes made through it are what save() reads
        // and what the cross undoes.
        final FilterAdapter filterAdapter = new FilterAdapter(getContext(), filters, false, true, null);
        filterList.setAdapter(filterAdapter);

        TextView clearAll = view.findViewById(R.id.filter_clear_all);
        clearAll.setPaintFlags(clearAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        InstrumentationCallbacks.setOnClickListenerCalled(clearAll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterAdapter.clearAll();
            }
        });

        ImageView cancel = view.findViewById(R.id.imageCancel);
        InstrumentationCallbacks.setOnClickListenerCalled(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes every filter change made in the dialog; the sort needs no undo because
                // selectedSort is only reported on save.
                for (int i = 0; i < filters.size(); i++) {
                    filters.get(i).setSelected(selectedAtStart[i]);
                }
                dismiss();
            }
        });

        TextView save = view.findViewById(R.id.tvSave);
        InstrumentationCallbacks.setOnClickListenerCalled(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    /**
     * The dialog takes the screen's width.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Tells the listener the filters and sort saved, and what of them changed, then closes.
     */
    private void save() {
        boolean filterChanged = false;
        for (int i = 0; i < filters.size(); i++) {
            // Only the end state counts: a filter switched on and off again matches its start flag
            // and is not a change.
            if (filters.get(i).isSelected() != selectedAtStart[i]) {
                filterChanged = true;
            }
        }
        boolean sortChanged = selectedSort != selectedSortAtStart;
        CHANGED_METHOD method;
        // Example: sort moved from 0 to 2 and one filter flipped gives SORT_AND_FILTER; sort
        // returned to 0 with no flips gives NONE.
        if (sortChanged && filterChanged) {
            method = CHANGED_METHOD.SORT_AND_FILTER;
        } else if (sortChanged) {
            method = CHANGED_METHOD.SORT;
        } else if (filterChanged) {
            method = CHANGED_METHOD.FILTER;
        } else {
            method = CHANGED_METHOD.NONE;
        }
        // A BaseGalleryFragment listener also gets the sort index in its optionInDialog field,
        // before the callback runs.
        if (filterSortListener instanceof BaseGalleryFragment) {
            ((BaseGalleryFragment) filterSortListener).optionInDialog = selectedSort;
        }
        // Without a listener the choices are dropped, but the dialog still closes.
        if (filterSortListener != null) {
            filterSortListener.onFilterSortSaved(filters, selectedSort, method);
        }
        dismiss();
    }
}
