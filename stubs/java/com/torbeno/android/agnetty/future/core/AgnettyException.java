// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

/**
 * A failed HTTP exchange; the code is the HTTP status.
 */
public class AgnettyException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int mCode;

    public AgnettyException(String msg, int code) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
