// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.local;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Work of a local future, run on a worker thread once per run.
 */
public abstract class LocalHandler extends AgnettyHandler {

    public LocalHandler(Context context) {
        super(context);
    }

    public abstract void onHandle(LocalEvent evt) throws Exception;
}
