package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

/**
 * The bottom navigation bar of MainActivity: one tab a main section, the selected one highlighted.
 * A tap selects the tab and tells the listener, which opens the section.
 */
public class BottomNavigationBar extends LinearLayout {

    public static final int BNB_HOME_ITEM_POSITION = 0;
    public static final int BNB_SAVINGS_ITEM_POSITION = 1;
    public static final int BNB_SCAN_ITEM_POSITION = 2;
    public static final int BNB_DELIVERY_ITEM_POSITION = 3;

    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_savings, R.string.tab_scan,
            R.string.tab_delivery};

    /**
     * Told when the user taps a tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener mListener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(context, R.color.bottom_tab_text));
            tab.setBackgroundResource(R.drawable.bottom_tab_background);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            InstrumentationCallbacks.setOnClickListenerCalled(tab, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabAtPosition(position, true);
                    if (mListener != null) {
                        mListener.onTabSelected(position);
                    }
                }
            });
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Highlights the tab at the given position.
     *
     * @param animate whether the change follows a tap (the bar has no animation of its own)
     */
    public void selectTabAtPosition(int position, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
