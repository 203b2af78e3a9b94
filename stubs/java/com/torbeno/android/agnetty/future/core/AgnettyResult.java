// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

/**
 * What a commit hands to the listener.
 */
public class AgnettyResult {

    private final Object mAttach;
    private final Exception mException;
    private final int mProgress;

    AgnettyResult(Object attach, Exception exception, int progress) {
        mAttach = attach;
        mException = exception;
        mProgress = progress;
    }

    public Object getAttach() {
        return mAttach;
    }

    public Exception getException() {
        return mException;
    }

    public int getProgress() {
        return mProgress;
    }
}
