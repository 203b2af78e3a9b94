// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    private FileUtil() {
    }

    /** True if path names an existing file; false for null or blank. */
    public static boolean isFileExist(String path) {
        return StringUtil.isNotBlank(path) && new File(path).isFile();
    }

    /** Length in bytes, 0 if missing. */
    public static long getFileSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0;
    }

    public static boolean deleteFile(String path) {
        return isFileExist(path) && new File(path).delete();
    }

    /** Creates the directory dirPath (and its parents); true if it exists afterwards. */
    public static boolean makeFolders(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The last segment of path. */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copies src to dst, creating dst's parent; false on any failure. */
    public static boolean copyFile(String src, String dst) {
        try {
            File parent = new File(dst).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
