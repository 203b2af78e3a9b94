// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.main;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Work of a main future, run on the main thread. The future stays open until the handler commits.
 */
public abstract class MainHandler extends AgnettyHandler {

    public MainHandler(Context context) {
        super(context);
    }

    public abstract void onHandle(MainEvent evt) throws Exception;
}
