/*
 * Backs the drawer's list with rows that depend on the login state. getRows builds the row list
 * anew from LoginPreferences on every call, and getCount, getItem and getView each read through
 * it, so the rows follow a sign-in or sign-out the next time the list asks. TouchTextView is a
 * separate touch listener that turns a tap on a TextView into a click on the span under it.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the navigation drawer of MainActivity, one a screen the drawer opens.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    /**
     * The drawer's rows, in the order shown, each with its title.
     */
    public enum Row {
        HOME(R.string.title_home),
        SIGN_IN(R.string.sign_in),
        ACCOUNT(R.string.account_title),
        MY_PURCHASES(R.string.my_purchases_title),
        DELIVERY_TYPE(R.string.delivery_type_title),
        SIGN_OUT(R.string.tab_sign_out_title),
        HELP_AND_FAQS(R.string.more_faq_title),
        TIPS_AND_TRICKS(R.string.tips_and_tricks);

        private final int mTitleResId;

        Row(int titleResId) {
            mTitleResId = titleResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    private final Context mContext;

    public NavDrawerListAdapter(Context context) {
        mContext = context;
    }

    /**
     * @return the rows shown now
     */
    private List<Row> getRows() {
        List<Row> rows = new ArrayList<>();
        // Home always comes first and the help and tips rows always last. Signed out this gives
        // four rows; signed in it gives seven, with my purchases between the account and the
        // delivery type.
        rows.add(Row.HOME);
        // Sign in while signed out; the account, the delivery type and sign out while signed in.
        if (new LoginPreferences(mContext).getIsLoggedIn()) {
            rows.add(Row.ACCOUNT);
            rows.add(Row.MY_PURCHASES);
            rows.add(Row.DELIVERY_TYPE);
            rows.add(Row.SIGN_OUT);
        } else {
            rows.add(Row.SIGN_IN);
        }
        rows.add(Row.HELP_AND_FAQS);
        rows.add(Row.TIPS_AND_TRICKS);
        return rows;
    }

    @Override
    public int getCount() {
        return getRows().size();
    }

    @Override
    public Row getItem(int position) {
        return getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot, not a row: after sign-in the slot at 1
        // holds ACCOUNT instead of SIGN_IN.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its layout and only gets a new title below. A new one is inflated
        // without attaching it, because the parent adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nav_drawer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.nav_drawer_title)).setText(getItem(position).getTitleResId());
        return convertView;
    }

    /**
     * Touch listener for a TextView showing a text with clickable spans: a tap on a span runs it.
     */
    public static class TouchTextView implements View.OnTouchListener {

        /**
         * Offsets from the view's layout are looked up in this text, so it must be the text the
         * view shows.
         */
        private final Spannable mText;

        public TouchTextView(Spannable text) {
            mText = text;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event but the lift is consumed, so the rest of the gesture keeps coming here
            // and the lift arrives. Only the lift can run a span.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            TextView textView = (TextView) v;
            Layout layout = textView.getLayout();
            // A view that is not laid out yet has nothing to map the tap into, so the touch is
            // left to others.
            if (layout == null) {
                return false;
            }
            // Turns the touch into text coordinates: a touch at x 120 with a left padding of 20
            // and no scroll gives x 100 inside the text.
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = mText.getSpans(offset, offset, ClickableSpan.class);
            // Where spans overlap at the offset only the first one runs. With no span there, the
            // touch is not consumed.
            if (spans.length > 0) {
                spans[0].onClick(textView);
                return true;
            }
            return false;
        }
    }
}
