/*
 * Moves the layer between its open place (no translation) and a closed place one full width or
 * height beyond the edge it sticks to. It uses translation only, so the layout itself is
 * untouched. openLayer and closeLayer both go through slide, which records the new state, cancels
 * any running animation, then jumps or animates. The layer is made visible before it opens and is
 * hidden only once a close has finished. Touch interception watches swipes only while the layer is
 * opened and sliding is enabled, and closes the layer once a swipe passes the touch slop.
 */
package com.seldato.expressionpackage.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.seldato.expressionpackage.android.R;

/**
 * A layer that slides in over its siblings from the edge it sticks to (attr stickTo: right, left,
 * top or bottom) and back out. It starts closed; a closed layer is invisible. While sliding is
 * enabled, a swipe towards that edge closes an opened layer.
 */
public class SlidingLayer extends FrameLayout {

    /**
     * These constants are compared with the stickTo attribute value. For any other value, closedX
     * and closedY both return 0, so the layer opens and closes in place.
     */
    private static final int STICK_TO_RIGHT  = 1;
    private static final int STICK_TO_LEFT   = 2;
    private static final int STICK_TO_TOP    = 4;
    private static final int STICK_TO_BOTTOM = 5;

    private final int mStickTo;
    private final int mTouchSlop;
    private boolean   mOpened;
    private boolean   mSlidingEnabled = true;
    private float     mDownX;
    private float     mDownY;

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayer);
        // A missing attribute means the layer sticks to the right.
        mStickTo = a.getInt(R.styleable.SlidingLayer_stickTo, STICK_TO_RIGHT);
        a.recycle();
        // The distance in pixels a finger may move before the movement counts as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVisibility(INVISIBLE);
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smooth) {
        // Before layout, width and height are 0, so the start place equals the open place and the
        // layer appears without sliding. An already open layer animates from wherever it is.
        if (!mOpened) {
            // Starts from the closed place, off its edge.
            setTranslationX(closedX());
            setTranslationY(closedY());
        }
        slide(true, smooth);
    }

    public void closeLayer(boolean smooth) {
        slide(false, smooth);
    }

    private void slide(boolean open, boolean smooth) {
        // Set before the animation starts, because the end action checks mOpened. A close quickly
        // followed by an open therefore leaves the layer visible.
        mOpened = open;
        // Stops an earlier slide where it is. Its end action then does not run, because end
        // actions run only when an animation ends normally.
        animate().cancel();
        // Example: a 300-pixel-wide layer stuck right closes at translationX 300 and opens at 0.
        // Its Y stays 0 either way.
        float x = open ? 0 : closedX();
        float y = open ? 0 : closedY();
        if (open) {
            setVisibility(VISIBLE);
        }
        if (smooth) {
            // Uses the animator's default duration. Hiding happens only at the end, so the layer
            // stays visible while it slides out.
            animate().translationX(x).translationY(y).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!mOpened) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            setTranslationX(x);
            setTranslationY(y);
            // Without animation, a close hides the layer at once.
            if (!open) {
                setVisibility(INVISIBLE);
            }
        }
    }

    private float closedX() {
        return mStickTo == STICK_TO_RIGHT ? getWidth() : mStickTo == STICK_TO_LEFT ? -getWidth() : 0;
    }

    private float closedY() {
        return mStickTo == STICK_TO_BOTTOM ? getHeight() : mStickTo == STICK_TO_TOP ? -getHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Otherwise touches pass to the children as usual.
        if (mSlidingEnabled && mOpened) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only records the start point. The down event itself is not intercepted, so the
                // children still receive taps.
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // How far the finger went towards the edge the layer sticks to.
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // For left and top the sign flips, so movement towards the stuck-to edge is always
                // positive. Example: stuck right, a finger moving from x 100 to 130 gives 30. With
                // a slop of 24 that exceeds it, so the layer closes. Movement the other way, or
                // along the other axis, never closes it.
                float towardsEdge = mStickTo == STICK_TO_RIGHT ? dx : mStickTo == STICK_TO_LEFT ? -dx
                        : mStickTo == STICK_TO_TOP ? -dy : dy;
                if (towardsEdge > mTouchSlop) {
                    closeLayer(true);
                    // Returning true takes the rest of the gesture from the children, which then
                    // receive ACTION_CANCEL.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
