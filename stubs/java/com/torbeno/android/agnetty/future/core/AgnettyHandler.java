// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.event.ExceptionEvent;

/**
 * Base of all handlers. The framework makes one per future through the (Context) constructor.
 */
public abstract class AgnettyHandler {

    protected Context mContext;

    public AgnettyHandler(Context context) {
        mContext = context;
    }

    public abstract void onException(ExceptionEvent evt);

    public abstract void onDispose();
}
