// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import android.util.Log;

/**
 * Logs under one tag; a null message is logged as "null".
 */
public final class LogUtil {

    private static final String TAG = "agnetty";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
