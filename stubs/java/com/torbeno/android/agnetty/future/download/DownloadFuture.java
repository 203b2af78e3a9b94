// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.download;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.utils.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads url to path (mode 1, the only mode: save to a file), overwriting it. The handler gets
 * status 1, 2 per percent and 3 once the file is complete; listener callbacks come from its commits.
 */
public class DownloadFuture extends AgnettyFuture {

    private final String mUrl;
    private final String mPath;
    private final Map<String, String> mProperties;

    private DownloadFuture(Builder b) {
        super(b);
        mUrl = b.mUrl;
        mPath = b.mPath;
        mProperties = b.mProperties;
    }

    private void run() {
        if (isDone()) {
            return;
        }
        if (!NetworkUtil.isNetAvailable(mContext)) {
            commitNetUnavaiable();
            return;
        }
        File tmp = new File(mPath + ".tmp");
        try {
            DownloadHandler handler = (DownloadHandler) getHandler();
            handler.onHandle(new DownloadEvent(this, 1, null));
            HttpURLConnection conn = open(mUrl, "GET", mProperties);
            try {
                checkResponse(conn);
                long total = conn.getContentLengthLong();
                long done = 0;
                int percent = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (isDone()) {
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && (int) (done * 100 / total) != percent) {
                            percent = (int) (done * 100 / total);
                            handler.onHandle(new DownloadEvent(this, 2, percent));
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            File file = new File(mPath);
            if (!tmp.renameTo(file) && !(file.delete() && tmp.renameTo(file))) {
                throw new IOException("cannot write " + mPath);
            }
            if (!isDone()) {
                handler.onHandle(new DownloadEvent(this, 3, mPath));
            }
        } catch (Exception e) {
            onFailure(e);
        } finally {
            tmp.delete();
        }
    }

    public static class Builder extends AgnettyFuture.Builder<Builder> {
        private String mUrl;
        private String mPath;
        private final Map<String, String> mProperties = new LinkedHashMap<String, String>();

        public Builder(Context context) {
            super(context);
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        /** 1 = save to the file at setPath, the only mode there is. */
        public Builder setDownloadMode(int mode) {
            return this;
        }

        public Builder setPath(String path) {
            mPath = path;
            return this;
        }

        /** Sets a request header. */
        public Builder setProperty(String name, String value) {
            mProperties.put(name, value);
            return this;
        }

        /** Starts at once in the background; onStart comes from the handler's status 1. */
        public AgnettyFuture execute() {
            DownloadFuture future = new DownloadFuture(this);
            EXECUTOR.execute(future::run);
            return future;
        }
    }
}
