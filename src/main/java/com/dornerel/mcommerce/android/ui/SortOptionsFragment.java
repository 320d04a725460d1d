/*
 * Full-screen sort picker. It lists the strings passed to setSearchOptions as radio rows in a
 * RecyclerView, with a close image and a save text. The pending choice is held in
 * tempSelecteditem, which starts at MainActivity's stored sort position, and row taps change it.
 * Save writes a changed choice back to MainActivity, sets isValueChanged, notifies the optional
 * SortDataInterface listener, and always pops the back stack. Close pops without saving. The
 * action bar is hidden in onResume and shown again in onStop.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.listener.SortDataInterface;

public class SortOptionsFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rvOptions;
    private ImageView imgBack;
    private RecyclerView.LayoutManager layoutManager;
    private OptionsAdpater optionsAdpater;
    private String sortOptions[];

    private TextView tvSave;

    private View rootView;
    /**
     * mSelectedItem is the committed position when the view is built, and tempSelecteditem is the
     * choice the adapter currently shows as checked.
     */
    private int mSelectedItem,tempSelecteditem;

    private SortDataInterface sortListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sort_options, container, false);
        // Reads the stored position from the host, which must be a MainActivity.
        mSelectedItem = ((MainActivity)getActivity()).getSelectedSortPosition();
        tempSelecteditem = mSelectedItem;
        initViews(rootView);

        return rootView;
    }

    /**
     * Must be called before onCreateView, because initViews builds the adapter from this array and
     * getItemCount reads its length.
     */
    public void setSearchOptions(String[] searchOptions) {
        this.sortOptions = searchOptions;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setMarginFromTopAction(SCREEN.SORT);
    }

    public void setSortListener(SortDataInterface sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    protected void initViews(View view) {
        rvOptions = view.findViewById(R.id.rvOptions);
        layoutManager = new LinearLayoutManager(getActivity());
        rvOptions.setLayoutManager(layoutManager);
        rvOptions.setHasFixedSize(true);
        rvOptions.addItemDecoration(new BottomOffsetDecoration(500));

        optionsAdpater = new OptionsAdpater(sortOptions);
        rvOptions.setAdapter(optionsAdpater);

        imgBack = (ImageView) view.findViewById(R.id.imageClose);
        InstrumentationCallbacks.setOnClickListenerCalled(imgBack, this);
        tvSave = (TextView) view.findViewById(R.id.tvSave);
        InstrumentationCallbacks.setOnClickListenerCalled(tvSave, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageClose:
                // Close discards the pending choice and clears the activity's change flag, so
                // callers see no change.
                getActivity().getSupportFragmentManager().popBackStack();
                ((MainActivity)getActivity()).isValueChanged = false;
                break;

            case R.id.tvSave :
                // Saves only on a real change. For example, with stored position 2 and pick 0, the
                // activity gets 0, the flag is set, and the listener receives 0. With pick 2,
                // nothing is written and the screen just closes.
                if(tempSelecteditem != ((MainActivity)getActivity()).getSelectedSortPosition()) {
                    ((MainActivity) getActivity()).setSelectedSortPosition(tempSelecteditem);
                    ((MainActivity) getActivity()).isValueChanged = true;
                    if(sortListener!=null)
                    sortListener.onSortData(tempSelecteditem);
                }
                getActivity().getSupportFragmentManager().popBackStack();
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    void initializePresenter() {

    }

    /**
     * Binds each sort string to a radio row whose checked state follows tempSelecteditem.
     */
    class OptionsAdpater extends RecyclerView.Adapter<OptionsAdpater.MyViewHolder> {
        private String[] options;

        OptionsAdpater(String[] options) {
            this.options = options;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.radioButton.setText(options[position]);
            // Rows are unchecked explicitly because recycled holders keep the checked state of the
            // row they last showed.
            if(position == tempSelecteditem) {
                holder.radioButton.setChecked(true);
            }else{
                holder.radioButton.setChecked(false);
            }

        }

        @Override
        public int getItemCount() {
            return options.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;
            MyViewHolder(View itemView) {
                super(itemView);

                radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
                // The same handler goes on the row and on the radio button, because the clickable
                // radio button takes its own clicks and the row would not see them.
                InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tempSelecteditem = getAdapterPosition();
                        // All rows are rebound, so the old row is unchecked and only the new
                        // position shows as checked.
                        OptionsAdpater.this.notifyItemRangeChanged(0, options.length);
                        requestFocusForFocusedSaveButton();
                    }
                });

                InstrumentationCallbacks.setOnClickListenerCalled(radioButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tempSelecteditem = getAdapterPosition();
                        OptionsAdpater.this.notifyItemRangeChanged(0, options.length);
                        requestFocusForFocusedSaveButton();
                    }
                });
            }
        }
        /**
         * After a 100 ms delay, posted on the calling thread's looper, makes Save important for
         * accessibility, focuses it and announces the focus. The delay lets the rebinding above
         * run first.
         */
        void requestFocusForFocusedSaveButton() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    tvSave.requestFocus();
                    tvSave.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 100);
        }
    }
}
