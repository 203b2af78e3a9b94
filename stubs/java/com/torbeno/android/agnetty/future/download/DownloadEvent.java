// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.download;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * A status change of a download: 1 start, 2 progress (data: Integer percent), 3 complete (data:
 * the file path; the file is written and closed).
 */
public class DownloadEvent {

    private final AgnettyFuture mFuture;
    private final int mStatus;
    private final Object mData;

    DownloadEvent(AgnettyFuture future, int status, Object data) {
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
