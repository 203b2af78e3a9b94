// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.AgnettyFutureListener;
import com.torbeno.android.agnetty.future.core.AgnettyHandler;

/**
 * Runs its handler once on the main thread; it ends when the handler commits (or on cancel).
 */
public class MainFuture extends AgnettyFuture {

    private final Object mData;

    private MainFuture(Builder b) {
        super(b.mContext, b.mHandler, b.mListener);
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

    public static class Builder {
        private final Context mContext;
        private Class<? extends AgnettyHandler> mHandler;
        private Object mData;
        private AgnettyFutureListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHandler(Class<? extends AgnettyHandler> handler) {
            mHandler = handler;
            return this;
        }

        public Builder setData(Object data) {
            mData = data;
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mListener = listener;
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
