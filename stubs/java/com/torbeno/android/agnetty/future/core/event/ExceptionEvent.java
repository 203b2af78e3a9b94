// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core.event;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * An exception thrown by a step of a future, given to the handler's onException.
 */
public class ExceptionEvent {

    private final Exception mException;
    private final AgnettyFuture mFuture;

    public ExceptionEvent(Exception exception, AgnettyFuture future) {
        mException = exception;
        mFuture = future;
    }

    public Exception getException() {
        return mException;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }
}
