// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * Runs its handler once on the main thread; it ends when the handler commits (or on cancel).
 */
public class MainFuture extends AgnettyFuture {

    private final Object mData;

    private MainFuture(Builder b) {
        super(b);
        mData = b.mData;
    }

    private void run() {
        if (isDone()) {
            return;
        }
        try {
            ((MainHandler) getHandler()).onHandle(new MainEvent(this, mData));
        } catch (Exception e) {
            onFailure(e);
        }
    }

    public static class Builder extends AgnettyFuture.Builder<Builder> {
        private Object mData;

        public Builder(Context context) {
            super(context);
        }

        public Builder setData(Object data) {
            mData = data;
            return this;
        }

        public AgnettyFuture execute() {
            MainFuture future = new MainFuture(this);
            future.commitStart(null);
            new Handler(Looper.getMainLooper()).post(future::run);
            return future;
        }
    }
}
