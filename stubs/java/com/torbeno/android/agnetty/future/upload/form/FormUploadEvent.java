// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.form;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * The data passed along the steps of a form upload.
 */
public class FormUploadEvent {

    private final AgnettyFuture mFuture;
    private Object mData;

    public FormUploadEvent(AgnettyFuture future, Object data) {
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
