// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.upload.form;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.AgnettyFutureListener;
import com.torbeno.android.agnetty.future.core.AgnettyHandler;
import com.torbeno.android.agnetty.utils.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs the added files as multipart/form-data to getUrl() (read after onEncode, which may add a
 * query). Steps as in HttpFuture: onEncode, onCompress, upload, onDecompress, onDecode, onHandle.
 */
public class FormUploadFuture extends AgnettyFuture {

    private static final String BOUNDARY = "----AgnettyFormBoundary7MA4YWxkTrZu0gW";

    private final Object mData;
    private final Map<String, String> mProperties;
    private final Map<String, File> mFiles;
    private volatile String mUrl;

    private FormUploadFuture(Builder b) {
        super(b.mContext, b.mHandler, b.mListener);
        mUrl = b.mUrl;
        mData = b.mData;
        mProperties = b.mProperties;
        mFiles = b.mFiles;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    private void run() {
        if (isDone()) {
            return;
        }
        if (!NetworkUtil.isNetAvailable(mContext)) {
            commitNetUnavaiable();
            return;
        }
        try {
            FormUploadHandler handler = (FormUploadHandler) getHandler();
            FormUploadEvent evt = new FormUploadEvent(this, mData);
            if (handler.onEncode(evt) || handler.onCompress(evt) || isDone()) {
                return;
            }
            evt.setData(upload());
            if (isDone() || handler.onDecompress(evt) || handler.onDecode(evt)) {
                return;
            }
            handler.onHandle(evt);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    private byte[] upload() throws Exception {
        HttpURLConnection conn = open(mUrl, "POST", mProperties);
        try {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                for (Map.Entry<String, File> e : mFiles.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(e.getValue())) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            checkResponse(conn);
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {
        private final Context mContext;
        private String mUrl;
        private Class<? extends AgnettyHandler> mHandler;
        private Object mData;
        private AgnettyFutureListener mListener;
        private final Map<String, String> mProperties = new LinkedHashMap<String, String>();
        private final Map<String, File> mFiles = new LinkedHashMap<String, File>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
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

        /** Sets a request header. */
        public Builder setProperty(String name, String value) {
            mProperties.put(name, value);
            return this;
        }

        /** Adds a file part under the given form field name. */
        public Builder addFile(String name, File file) {
            mFiles.put(name, file);
            return this;
        }

        public AgnettyFuture execute() {
            FormUploadFuture future = new FormUploadFuture(this);
            future.commitStart(null);
            EXECUTOR.execute(future::run);
            return future;
        }
    }
}
