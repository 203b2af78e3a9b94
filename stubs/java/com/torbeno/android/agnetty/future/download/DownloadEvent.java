// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.download;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.event.AgnettyEvent;

/**
 * A status change of a download: 1 start, 2 progress (data: Integer percent), 3 complete (data:
 * the file path; the file is written and closed).
 */
public class DownloadEvent extends AgnettyEvent {

    private final int mStatus;

    DownloadEvent(AgnettyFuture future, int status, Object data) {
        super(future, data);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
