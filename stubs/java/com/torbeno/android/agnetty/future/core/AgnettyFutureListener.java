// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

import android.content.Context;

/**
 * Callbacks of a future, all on the main thread. The bodies do nothing.
 */
public class AgnettyFutureListener {

    protected Context mContext;

    public void onStart(AgnettyResult result) {
    }

    public void onProgress(AgnettyResult result) {
    }

    public void onComplete(AgnettyResult result) {
    }

    public void onException(AgnettyResult result) {
    }

    public void onNetUnavaiable(AgnettyResult result) {
    }
}
