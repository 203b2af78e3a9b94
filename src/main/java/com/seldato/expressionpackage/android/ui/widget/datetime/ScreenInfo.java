/*
 * Reads the height in px from the activity's display metrics anew on each call, rather than
 * keeping it.
 */
package com.seldato.expressionpackage.android.ui.widget.datetime;

import android.app.Activity;

/**
 * The size of the activity's screen in px.
 */
public class ScreenInfo {

    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
