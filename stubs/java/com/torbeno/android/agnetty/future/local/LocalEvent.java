// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.local;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * One run of a local future.
 */
public class LocalEvent {

    private final AgnettyFuture mFuture;
    private final Object mData;

    LocalEvent(AgnettyFuture future, Object data) {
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
