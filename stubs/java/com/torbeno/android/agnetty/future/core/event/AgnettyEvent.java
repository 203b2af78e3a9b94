// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core.event;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * What a handler gets: its future and data that stay fixed. HttpEvent and FormUploadEvent, whose
 * steps replace the data, keep their own.
 */
public abstract class AgnettyEvent {

    private final AgnettyFuture mFuture;
    private final Object mData;

    protected AgnettyEvent(AgnettyFuture future, Object data) {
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
