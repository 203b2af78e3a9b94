// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.main;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * The run of a main future.
 */
public class MainEvent {

    private final AgnettyFuture mFuture;
    private final Object mData;

    MainEvent(AgnettyFuture future, Object data) {
        mFuture = future;
        mData = data;
    }

    public Object getData() {
        return mData;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }
}
