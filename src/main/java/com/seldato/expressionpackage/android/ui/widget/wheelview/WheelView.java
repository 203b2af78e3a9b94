/*
 * Draws a column of adapter items centred on the current item and turns vertical drags into item
 * changes. setAdapter and setCurrentItem keep currentItem inside the adapter's range, and itemAt
 * maps row offsets to item text, with or without wrapping. onDraw paints the rows shifted by the
 * drag offset, while onTouchEvent builds up that offset and steps currentItem each time it passes
 * half a row. Changing listeners hear every change made through setCurrentItem, drags included;
 * scrolling listeners hear when a drag begins and ends.
 */
package com.seldato.expressionpackage.android.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seldato.expressionpackage.android.ui.widget.wheelview.adapter.WheelAdapter;
import com.seldato.expressionpackage.android.ui.widget.wheelview.listener.OnWheelChangedListener;
import com.seldato.expressionpackage.android.ui.widget.wheelview.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of adapter items: the middle row is the current item (with the label after
 * it); dragging up or down moves it one item per row height.
 */
public class WheelView extends View {

    /**
     * The number of rows shown at once; onMeasure makes the wheel this many rows tall.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    /** How far the rows are dragged from the current item, less than half a row. */
    private float offset;
    private float lastY;
    private boolean scrolling;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 18 scaled pixels, and every row is twice that tall.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // a shorter list keeps the current item inside it
        if (currentItem >= adapter.getItemsCount()) {
            // Example: day index 30 with a new 28-item adapter becomes 27; no changing listener is
            // called for this clamp.
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range: wraps round on a cyclic wheel, is ignored otherwise. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Example with 12 items: -1 becomes 11, and 12 becomes 0.
            index = (index % count + count) % count;
        }
        // Listeners fire only for a real change, before the redraw, and receive the old and new
        // indexes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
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

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /** The text of the row i rows below the current one, or null where there is none. */
    private String itemAt(int i) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int index = currentItem + i;
        if (count == 0 || !cyclic && (index < 0 || index >= count)) {
            return null;
        }
        // Wrapping matters only on a cyclic wheel, where with 12 items row -1 of item 0 shows item
        // 11.
        return adapter.getItem((index % count + count) % count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the widest item is as wide as its digits plus the label, with half a row of room each side
        String widest = new String(new char[adapter == null ? 2 : adapter.getMaximumLength()]).replace('\0', '0');
        int width = (int) (paint.measureText(widest + (label == null ? "" : label)) + paint.getTextSize());
        // Example: 18 sp at scaled density 2 is 36 px, so a row is 72 px and five rows ask for 360
        // px.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(0xFFEEEEEE);
        canvas.drawRect(0, center - itemHeight() / 2, getWidth(), center + itemHeight() / 2, paint);
        // Runs from -3 to 3, one row beyond each edge, so a row sliding in during a drag is
        // already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = itemAt(i);
            if (text != null) {
                if (i == 0 && label != null) {
                    text += label;
                }
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                // Subtracting half of ascent plus descent centres the text on its row; subtracting
                // the offset moves all rows with the finger.
                float y = center + i * itemHeight() - offset - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(text, getWidth() / 2f, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving up makes the offset positive and moves toward later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                // each half row dragged past the middle moves the current item by one
                while (Math.abs(offset) > itemHeight() / 2) {
                    int step = offset > 0 ? 1 : -1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // At the end of a non-cyclic wheel the item cannot move, so the offset is
                    // dropped; without that the loop would never end.
                    if (before == currentItem) {
                        offset = 0;
                    } else {
                        // Example with 72 px rows: an offset of 50 passes 36, moves one item and
                        // leaves -22.
                        offset -= step * itemHeight();
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go snaps the rows back onto the current item, which the drag has already
                // set.
                offset = 0;
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                break;
        }
        // Every event is consumed, so the wheel keeps receiving the moves that follow a down.
        return true;
    }
}
