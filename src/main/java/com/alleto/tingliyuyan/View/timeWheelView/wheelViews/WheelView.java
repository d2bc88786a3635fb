/*
 * Vertical picker that draws up to five rows of adapter text: the current item bold and black in
 * the middle, and up to two grey neighbours on each side. Dragging builds up a pixel offset. Each
 * full row height of offset becomes a step of the current item through setCurrentItem, which
 * clamps the index and notifies the change listeners. Scroll listeners hear of the first move and
 * of the release. The leftover offset is dropped on release, so the wheel snaps back to whole rows
 * without animation.
 */
package com.alleto.tingliyuyan.View.timeWheelView.wheelViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel view: shows the adapter's items as text, the current one in the middle
 * with its neighbours above and below; a vertical drag moves the current item by whole rows.
 */
public class WheelView extends View {

    /** Visible rows above and below the current item */
    private static final int HALF_VISIBLE = 2;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A row is twice the 18sp text size; for example, at scaled density 2 the text is 36 px and
     * the rows are 72 px.
     */
    private final int itemHeight;

    private WheelAdapter adapter;
    /**
     * Starts at 0, and setAdapter leaves it unchanged.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * True from the first move until release, so start and finish are each reported once per drag.
     */
    private boolean scrolling;
    private float lastY;
    /** Drag distance not yet turned into whole rows */
    private float scrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.GRAY);
        // Copies the grey paint's size and alignment, then changes only its colour and weight.
        currentPaint.set(itemPaint);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setFakeBoldText(true);
        itemHeight = (int) (textSize * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item, kept within the adapter's items; listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and the index stays as it was.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps the index: -3 becomes 0, and 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners hear only of a real change, after currentItem is updated, so getCurrentItem
        // inside them gives the new value.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        // The width fits the adapter's longest item, counted in widths of the digit 0, plus two
        // more as margin. For example, a length of 4 gives six digit widths plus padding.
        int width = (int) (itemPaint.measureText("0") * (length + 2)) + getPaddingLeft() + getPaddingRight();
        // Five rows tall plus padding; resolveSize lets the parent's measure spec limit both
        // sizes.
        int height = itemHeight * (HALF_VISIBLE * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float x = getWidth() / 2f;
        // The baseline that centres the text vertically: ascent is negative, so subtracting half
        // of descent plus ascent moves the baseline below the centre by about half the glyph
        // height.
        float centerY = getHeight() / 2f - (itemPaint.descent() + itemPaint.ascent()) / 2;
        // Rows run from -2 to +2 around the current item. Indices outside the adapter are skipped,
        // so fewer rows show near the ends.
        for (int i = -HALF_VISIBLE; i <= HALF_VISIBLE; i++) {
            int index = currentItem + i;
            if (index >= 0 && index < adapter.getItemsCount()) {
                String item = adapter.getItem(index);
                if (item != null) {
                    // Every row shifts by scrollOffset, which stays under one row height in either
                    // direction, so the text follows the finger between steps.
                    canvas.drawText(item, x, centerY + i * itemHeight + scrollOffset, i == 0 ? currentPaint : itemPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter touches are not consumed.
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only records where the finger went down; scrolling starts with the first move.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down brings the earlier items to the middle
                int rows = (int) (scrollOffset / itemHeight);
                // The cast truncates towards zero, so the remainder keeps its sign. For example,
                // an offset of 150 with 72 px rows gives 2 rows, leaves 6 and moves back two
                // items. At either end setCurrentItem clamps, so the extra rows are lost.
                if (rows != 0) {
                    scrollOffset -= rows * itemHeight;
                    setCurrentItem(currentItem - rows);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the leftover fraction, so the current item stays where the last whole row
                // put it.
                scrollOffset = 0;
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                break;
        }
        // Consumes every event, including the first down, so the later moves of the same gesture
        // reach this view.
        return true;
    }
}
