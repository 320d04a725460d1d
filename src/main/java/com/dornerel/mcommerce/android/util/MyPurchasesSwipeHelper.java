/*
 * Lets list rows be swiped left to show a strip of buttons, and closes them again. ItemTouchHelper
 * drives the swipe through this callback: onChildDraw builds each row's buttons once through the
 * subclass, shrinks the row's movement to the strip's width and draws the buttons there, recording
 * where each one lies. onSwiped makes that row the open one and queues the previously open row for
 * closing. A touch listener on the list sends touches within the open row's height to a gesture
 * detector, which matches taps against the recorded button areas; a touch above or below the row
 * closes it by rebinding it.
 */
package com.dornerel.mcommerce.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Lets the rows of a list be swiped to the left to uncover buttons under them (e.g. a red delete
 * button). The subclass names a row's buttons in instantiateUnderlayButton; a tap on an uncovered
 * button tells its listener the row's position, and a tap anywhere else closes the row again.
 */
public abstract class MyPurchasesSwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width of one underlay button, in dp.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    /**
     * Told which row's underlay button was tapped.
     */
    public interface UnderlayButtonClickListener {
        /**
         * pos is the adapter position the row had when its button was last drawn.
         */
        void onClick(int pos);
    }

    /**
     * A button under a swiped row: an icon on a colored background.
     */
    public static class UnderlayButton {
        private final Drawable icon;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        /**
         * Area the button was last drawn in; it is null until the first draw, so a tap before then
         * never matches.
         */
        private RectF clickRegion;

        /**
         * @param imageResId    the icon
         * @param color         the background color
         * @param clickListener told when the button is tapped
         */
        public UnderlayButton(Context context, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.icon = ContextCompat.getDrawable(context, imageResId);
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * @return true when the tap at x, y hit this button (its listener was told)
         */
        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void onDraw(Canvas canvas, RectF rect, int pos) {
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(rect, paint);
            if (icon != null) {
                // The icon is a square half the rect's shorter side, centered: a 160 by 200 rect
                // gives an 80 px icon starting at centerX - 40.
                int size = (int) Math.min(rect.width(), rect.height()) / 2;
                int left = (int) (rect.centerX() - size / 2f);
                int top = (int) (rect.centerY() - size / 2f);
                icon.setBounds(new Rect(left, top, left + size, top + size));
                icon.draw(canvas);
            }
            // Taps are resolved against this last drawn region and position.
            this.clickRegion = rect;
            this.pos = pos;
        }
    }

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    /**
     * Buttons of the row opened by the last onSwiped; the tap detector checks only these.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Button lists by adapter position, built while rows are swiped and emptied by each onSwiped.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private final Queue<Integer> recoverQueue = new LinkedList<>();
    /**
     * Adapter position of the open row, or negative when none is open, in which case the touch
     * listener passes every event on.
     */
    private int swipedPos = -1;
    /**
     * Returned to ItemTouchHelper; it is 0.5 until the first onSwiped replaces it.
     */
    private float swipeThreshold = 0.5f;
    private boolean mSwappable = true;

    private final GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            if (swipedPos < 0) {
                return false;
            }
            RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            // The open row has no holder, so there is nothing to match the touch against.
            if (swipedHolder == null) {
                return false;
            }
            Rect rect = new Rect();
            swipedHolder.itemView.getGlobalVisibleRect(rect);
            android.graphics.Point point = new android.graphics.Point((int) e.getRawX(), (int) e.getRawY());
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_MOVE) {
                // Only heights in screen coordinates are compared: a touch within the open row's
                // band may be a button tap, while one above or below closes the row. The event is
                // never consumed, so the list still scrolls.
                if (rect.top < point.y && rect.bottom > point.y) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            return false;
        }
    };

    public MyPurchasesSwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions, and only leftward swipes.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        // Converts 80 dp to pixels, e.g. 160 at density 2.0.
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Stops at the first button whose area holds the tap.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        // setOnTouchListener replaces any touch listener already set on the list.
        this.recyclerView.setOnTouchListener(onTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Adds the buttons shown under the swiped row to the list.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    /**
     * Lets the rows be swiped, or not.
     */
    public void setmSwappable(boolean swappable) {
        this.mSwappable = swappable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwappable;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping another row queues the previously open one, or -1 when none was open, for
        // closing; re-swiping the same row queues nothing.
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;
        // Reuses the list onChildDraw built for this position; if none was built, the current
        // buttons are emptied.
        if (buttonsBuffer.containsKey(swipedPos)) {
            buttons = buttonsBuffer.get(swipedPos);
        } else {
            buttons.clear();
        }
        buttonsBuffer.clear();
        // Half the strip's width in pixels: two buttons of 160 px give 160.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling counts as a swipe at a tenth of ItemTouchHelper's default minimum speed.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // The speed used to judge flings may reach five times the default cap.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A row without an adapter position is neither moved nor drawn over, and its negative
        // position makes the touch listener ignore taps.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // Builds the buttons once per position through instantiateUnderlayButton, then reuses
            // them on later frames of the swipe.
            List<UnderlayButton> rowButtons = buttonsBuffer.get(pos);
            if (rowButtons == null) {
                rowButtons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, rowButtons);
                buttonsBuffer.put(pos, rowButtons);
            }
            // Scales the movement so that a full-width swipe uncovers exactly the strip. On a 1080
            // px row with two 160 px buttons, a dX of -540 moves the row -160 and a dX of -1080
            // moves it -320.
            translationX = dX * rowButtons.size() * buttonWidth / itemView.getWidth();
            drawButtons(c, itemView, rowButtons, pos, translationX);
        }
        // Rightward movement and other action states pass dX through unchanged.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Lays the row's buttons side by side in the space the swipe uncovered.
     */
    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> rowButtons, int pos, float dX) {
        float right = itemView.getRight();
        // Each button takes an equal share of the uncovered width, laid leftward from the row's
        // right edge, so the first in the list sits rightmost. With -320 and two buttons, the
        // shares run from right-160 to right and from right-320 to right-160.
        float width = (-1 * dX) / rowButtons.size();
        for (UnderlayButton button : rowButtons) {
            float left = right - width;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    /**
     * Closes the rows swiped before.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            // Rows are closed through notifyItemChanged, which rebinds them; -1 entries are
            // skipped, and the whole queue is skipped when the list has no adapter.
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }
}
