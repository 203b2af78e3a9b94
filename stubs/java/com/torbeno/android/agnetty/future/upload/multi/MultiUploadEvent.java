// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.multi;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.event.AgnettyEvent;

/**
 * A status change of a multi-file upload: 1 start, 2 progress (data: Integer percent), 3 complete.
 */
public class MultiUploadEvent extends AgnettyEvent {

    private final int mStatus;

    public MultiUploadEvent(AgnettyFuture future, int status, Object data) {
        super(future, data);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
