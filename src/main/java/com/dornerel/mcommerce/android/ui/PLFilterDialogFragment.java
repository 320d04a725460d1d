/*
 * Shows a list of filters as a bottom-anchored, undimmed dialog and reports the user's pick back
 * to the caller. The list and any preselected filter come from the arguments. selectFilter marks
 * the preselected entry before the list goes to a FilterAdapter. When the adapter reports a
 * change, the delegate waits 300 ms, passes the adapter's full list to the selection listener and
 * then dismisses. Both listeners are held only weakly, so the caller must keep its own strong
 * reference for callbacks to arrive.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.FilterAdapter;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PLFilterDialogFragment extends AppCompatDialogFragment implements BaseFilterFragment {

    /**
     * Created in initViews with a LinearLayoutManager, so scrollToPosition only works after
     * onCreateView has run.
     */
    private RecyclerView mFilterList;
    private FilterAdapter mFilterAdapter;
    private TextView mClearAllTextView;
    private TextView mSaveTextView;
    private ImageView mCancelImageView;

    public static final String ARG_FILTER = "ARG_FILTER";
    public static final String ARG_SELECTED_FILTER = "ARG_SELECTED_FILTER";
    public static final String ARG_HEIGHT = "ARG_HEIGHT";

    /**
     * Weak references keep the dialog from holding its caller alive. If nothing else references a
     * listener it is collected and its callback is silently skipped.
     */
    private WeakReference<BaseFilterFragment.OnFilterSelection> onFilterSelecListener;
    private WeakReference<DialogInterface.OnDismissListener> onDismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pl_fragment_filter, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The offset is in pixels: the row at position is placed 30 px below the list's top edge.
     */
    public void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mFilterList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 30);
    }

    protected void initViews(View view) {

        ViewGroup indicatorLayout = (ViewGroup) view.findViewById(R.id.indicator_container);
        indicatorLayout.setVisibility(View.VISIBLE);

        mFilterList = (RecyclerView) view.findViewById(R.id.filter_recycler_view);

        mSaveTextView = (TextView) view.findViewById(R.id.tvSave);
        mSaveTextView.setVisibility(View.GONE);

        mCancelImageView = (ImageView) view.findViewById(R.id.imageCancel);
        mCancelImageView.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFilterList.setLayoutManager(layoutManager);

        // Without arguments no adapter is set, so the list stays empty and clear all does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // noinspection unchecked
            List<FilterObject> filters = (ArrayList<FilterObject>) bundle.get(ARG_FILTER);

            FilterObject selectedFilter;
            selectedFilter = (FilterObject) bundle.get(ARG_SELECTED_FILTER);

            // Runs before the adapter is built so the selected flag is already set on the list the
            // adapter receives.
            selectFilter(filters, selectedFilter);

            // delegate is a field initializer, so it already exists when initViews passes it to
            // the adapter.
            mFilterAdapter = new FilterAdapter(view.getContext(), filters, true, true, delegate);
            mFilterList.setAdapter(mFilterAdapter);
        }


        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        // The cancel icon only dismisses, which goes through onDismiss and the dismiss listener
        // but reports no selection.
        InstrumentationCallbacks.setOnClickListenerCalled(mCancelImageView, listener);

        mClearAllTextView = (TextView) view.findViewById(R.id.filter_clear_all);
        mClearAllTextView.setVisibility(View.VISIBLE);
        // OR-ing the underline flag into the current flags keeps any paint flags the view already
        // had.
        int mask = Paint.UNDERLINE_TEXT_FLAG;
        mClearAllTextView.setPaintFlags(mClearAllTextView.getPaintFlags() | mask);

        InstrumentationCallbacks.setOnClickListenerCalled(mClearAllTextView, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Null only when there were no arguments, because the adapter is created only in
                // that branch.
                if (mFilterAdapter != null)
                    mFilterAdapter.clearAll();

            }
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        float density = getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels with the display density, for example 10 × 2.0 = 20 px. The
        // bottom padding is left at 0.
        int padding = (int) (10 * density);
        linearLayout.setPadding(padding, padding, padding, 0);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.safeway_standard_gray_90transparency));

    }

    /**
     * When a selection is given, only the first filter whose name matches it ignoring case is
     * marked, and entries with a null name are skipped. With no selection, the first entry is
     * marked only if its name equals the all-aisle string, and an empty list is left unchanged.
     */
    @Override
    public void selectFilter(List<FilterObject> filter, FilterObject selectedFilter) {
        if (selectedFilter != null) {

            for (FilterObject f : filter) {
                if (f.getName() != null && f.getName().equalsIgnoreCase(selectedFilter.getName())) {
                    f.setSelected(true);
                    break;
                }
            }
        } else {
            //first filter is always all aisle, hence selected
            if (filter.size() > 0 && filter.get(0).getName().equalsIgnoreCase(getString(R.string.all_ailse))) {
                filter.get(0).setSelected(true);
            }
        }
    }

    /**
     * It listens for click events on the actual filter list. Not to be used for listening on options like cancel, clear all etc.
     */
    public void setFilterSelectionListener(BaseFilterFragment.OnFilterSelection listener) {
        // A null listener is ignored and leaves any earlier listener in place.
        if (listener != null)
            onFilterSelecListener = new WeakReference<>(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back is routed to the fragment's dismiss so it goes through the fragment's own dismissal
        // path and onDismiss.
        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                PLFilterDialogFragment.this.dismiss();
            }
        };

        // The window height is read from these arguments, so ARG_HEIGHT must be supplied.
        Bundle bundle = getArguments();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Bottom gravity anchors the dialog to the screen's bottom edge, and a dim amount of 0
        // leaves the content behind it undarkened.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0;
        dialog.getWindow().setAttributes(lp);

        // The window is made transparent so only the inflated layout's translucent gray container
        // shows. Its height is ARG_HEIGHT plus Utils.dpToPx(10), so for example an ARG_HEIGHT of
        // 600 with a 20 px result gives 620.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setting bottom padding..
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                bundle.getInt(ARG_HEIGHT) + Utils.dpToPx(10));

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the enter and exit animation style on the dialog window's attributes.
        params.windowAnimations = R.style.FilterDialogAnimation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The listener receives the fragment's dialog rather than the dialog argument, and is only
        // called while its weak reference still resolves.
        if (onDismissListener != null && onDismissListener.get() != null) {
            //noinspection ConstantConditions
            onDismissListener.get().onDismiss(getDialog());
        }

        super.onDismiss(dialog);
    }


    FilterAdapter.OnFilterChangedDelegate delegate = new FilterAdapter.OnFilterChangedDelegate() {
        @Override
        public void onFilterChanged(final FilterObject selectedFilter) {

            // Handler() binds to the calling thread's looper, and the report and dismiss run 300
            // ms later, when the state may be saved or the fragment gone. The selection is
            // reported as null when it is null or no longer selected, but the full list is always
            // passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    //for all aisle selectedFilter can be null
                    if (onFilterSelecListener != null && onFilterSelecListener.get() != null) {
                        onFilterSelecListener.get().onFilterSelection(mFilterAdapter.getList(), (selectedFilter == null || selectedFilter.isSelected() == false) ? null : selectedFilter);
                    }

                    if (isAdded())
                        dismissAllowingStateLoss();
                }
            }, 300);


        }
    };


    /**
     * A null listener is ignored, keeping the previous one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener != null)
            onDismissListener = new WeakReference<>(listener);
    }

}
