// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.multi;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Gets each status change of a multi-file upload. No future runs it.
 */
public abstract class MultiUploadHandler extends AgnettyHandler {

    public MultiUploadHandler(Context context) {
        super(context);
    }

    public abstract void onHandle(MultiUploadEvent evt) throws Exception;
}
