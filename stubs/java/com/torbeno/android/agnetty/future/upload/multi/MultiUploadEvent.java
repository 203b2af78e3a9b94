// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.multi;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * A status change of a multi-file upload: 1 start, 2 progress (data: Integer percent), 3 complete.
 */
public class MultiUploadEvent {

    private final AgnettyFuture mFuture;
    private final int mStatus;
    private final Object mData;

    public MultiUploadEvent(AgnettyFuture future, int status, Object data) {
        mFuture = future;
        mStatus = status;
        mData = data;
    }

    public int getStatus() {
        return mStatus;
    }

    public Object getData() {
        return mData;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }
}
