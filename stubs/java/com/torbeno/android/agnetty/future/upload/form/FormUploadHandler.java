// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.form;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Steps of a form upload, like HttpHandler's. A step returning true stops the chain.
 */
public abstract class FormUploadHandler extends AgnettyHandler {

    public FormUploadHandler(Context context) {
        super(context);
    }

    public abstract boolean onEncode(FormUploadEvent evt) throws Exception;

    public abstract boolean onCompress(FormUploadEvent evt) throws Exception;

    public abstract boolean onDecompress(FormUploadEvent evt) throws Exception;

    public abstract boolean onDecode(FormUploadEvent evt) throws Exception;

    public abstract void onHandle(FormUploadEvent evt) throws Exception;
}
