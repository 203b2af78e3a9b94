// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.download;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Gets each status change of a download, on a worker thread.
 */
public abstract class DownloadHandler extends AgnettyHandler {

    public DownloadHandler(Context context) {
        super(context);
    }

    public abstract void onHandle(DownloadEvent evt) throws Exception;
}
