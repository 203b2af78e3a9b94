// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.http;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.utils.NetworkUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request: onEncode, onCompress, the exchange, onDecompress, onDecode, onHandle. The
 * body is sent only when the event data is a byte[] after onEncode/onCompress.
 */
public class HttpFuture extends AgnettyFuture {

    private final String mMethod;
    private final Object mData;
    private final Map<String, String> mProperties;
    private volatile String mUrl;

    private HttpFuture(Builder b) {
        super(b);
        mMethod = b.mMethod;
        mUrl = b.mUrl;
        mData = b.mData;
        mProperties = b.mProperties;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getRequestMothod() {
        return mMethod;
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
            HttpHandler handler = (HttpHandler) getHandler();
            HttpEvent evt = new HttpEvent(this, mData);
            if (handler.onEncode(evt) || handler.onCompress(evt) || isDone()) {
                return;
            }
            evt.setData(send(evt.getData()));
            if (isDone() || handler.onDecompress(evt) || handler.onDecode(evt)) {
                return;
            }
            handler.onHandle(evt);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    private byte[] send(Object body) throws Exception {
        HttpURLConnection conn = open(mUrl, mMethod, mProperties);
        try {
            if (body instanceof byte[]) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write((byte[]) body);
                }
            }
            checkResponse(conn);
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder extends AgnettyFuture.Builder<Builder> {
        private final String mMethod;
        private String mUrl;
        private Object mData;
        private final Map<String, String> mProperties = new LinkedHashMap<String, String>();

        public Builder(Context context, String method) {
            super(context);
            mMethod = method;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setData(Object data) {
            mData = data;
            return this;
        }

        /** Sets a request header. */
        public Builder setProperty(String name, String value) {
            mProperties.put(name, value);
            return this;
        }

        /** Starts at once in the background; onStart reaches the listener first. */
        public AgnettyFuture execute() {
            HttpFuture future = new HttpFuture(this);
            future.commitStart(null);
            EXECUTOR.execute(future::run);
            return future;
        }
    }
}
