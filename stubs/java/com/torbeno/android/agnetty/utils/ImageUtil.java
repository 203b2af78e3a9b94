// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ImageUtil {

    private ImageUtil() {
    }

    /** Writes bitmap to path at full quality before returning; false on failure. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
