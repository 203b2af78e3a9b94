// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.http;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * The data passed along the steps of an HTTP future.
 */
public class HttpEvent {

    private final AgnettyFuture mFuture;
    private Object mData;

    HttpEvent(AgnettyFuture future, Object data) {
        mFuture = future;
        mData = data;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }
}
