// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.form;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.AgnettyFutureListener;
import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * A form upload: its handler reads the URL and may extend it in onEncode. Nothing in the app
 * starts one, so only what the handlers use is here.
 */
public class FormUploadFuture extends AgnettyFuture {

    private volatile String mUrl;

    public FormUploadFuture(Context context, String url, Class<? extends AgnettyHandler> handler,
            AgnettyFutureListener listener) {
        super(context, handler, listener);
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
