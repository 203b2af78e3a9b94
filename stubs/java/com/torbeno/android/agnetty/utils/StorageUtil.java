// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App directories. Paths have no trailing '/'.
 */
public final class StorageUtil {

    /** The files dir last seen with a Context, for calls made without one. */
    private static String sFileDir;

    private StorageUtil() {
    }

    /** The external storage root. */
    public static String getRootDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The directory for a file type, created; 6 is the image and GIF cache. */
    public static String createFileDir(Context context, int type) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, type == 6 ? "image" : "type" + type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The path of fileName in the app's file dir, whose directory is created. */
    public static String createFilePath(Context context, String fileName) {
        File dir = new File(fileDir(context));
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The same path as createFilePath; context may be null. */
    public static String getFilePath(Context context, String fileName) {
        return new File(fileDir(context), fileName).getAbsolutePath();
    }

    private static synchronized String fileDir(Context context) {
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            sFileDir = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        } else if (sFileDir == null) {
            sFileDir = new File(Environment.getExternalStorageDirectory(), "agnetty").getAbsolutePath();
        }
        return sFileDir;
    }
}
