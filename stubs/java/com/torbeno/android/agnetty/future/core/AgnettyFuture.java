// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbeno.android.agnetty.future.core.event.ExceptionEvent;
import com.torbeno.android.agnetty.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * A task whose handler works off the main thread (MainFuture: on it) and whose listener is called
 * on the main looper. A non-scheduled future ends at its first complete, exception or no-network;
 * cancel() ends it too and drops every callback not yet delivered.
 */
public abstract class AgnettyFuture {

    /** Shared worker pool of all futures; daemon threads so they never keep a JVM alive. */
    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "agnetty");
        t.setDaemon(true);
        return t;
    });

    protected final Context mContext;
    private final Class<? extends AgnettyHandler> mHandlerClass;
    private final AgnettyFutureListener mListener;
    private AgnettyHandler mHandler;
    /** A scheduled future is not ended by commitComplete; its runner ends it after the last run. */
    protected boolean mScheduled;
    private volatile boolean mCancelled;
    private final AtomicBoolean mDone = new AtomicBoolean();

    protected AgnettyFuture(Context context, Class<? extends AgnettyHandler> handler, AgnettyFutureListener listener) {
        mContext = context;
        mHandlerClass = handler;
        mListener = listener;
    }

    protected AgnettyFuture(Builder<?> b) {
        this(b.mContext, b.mHandler, b.mListener);
    }

    public String getName() {
        return mHandlerClass != null ? mHandlerClass.getSimpleName() : getClass().getSimpleName();
    }

    public void cancel() {
        mCancelled = true;
        finish();
    }

    public void commitStart(Object attach) {
        if (!isDone()) {
            deliver(l -> l.onStart(new AgnettyResult(attach, null, 0)));
        }
    }

    public void commitProgress(Object attach, int progress) {
        if (!isDone()) {
            deliver(l -> l.onProgress(new AgnettyResult(attach, null, progress)));
        }
    }

    public void commitComplete(Object attach) {
        if (mScheduled ? !isDone() : finish()) {
            deliver(l -> l.onComplete(new AgnettyResult(attach, null, 0)));
        }
    }

    public void commitException(Object attach, Exception ex) {
        if (finish()) {
            deliver(l -> l.onException(new AgnettyResult(attach, ex, 0)));
        }
    }

    protected void commitNetUnavaiable() {
        if (finish()) {
            deliver(l -> l.onNetUnavaiable(new AgnettyResult(null, null, 0)));
        }
    }

    protected boolean isDone() {
        return mDone.get();
    }

    /** Ends the future once: true only for the first call. Calls the handler's onDispose. */
    protected boolean finish() {
        if (!mDone.compareAndSet(false, true)) {
            return false;
        }
        AgnettyHandler handler;
        synchronized (this) {
            handler = mHandler;
        }
        if (handler != null) {
            try {
                handler.onDispose();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        return true;
    }

    /** The handler of this future, made once through its (Context) constructor. */
    protected synchronized AgnettyHandler getHandler() throws Exception {
        if (mHandler == null) {
            mHandler = mHandlerClass.getConstructor(Context.class).newInstance(mContext);
        }
        return mHandler;
    }

    /** A step failed: the handler's onException decides; without a handler the listener gets it. */
    protected void onFailure(Exception e) {
        if (isDone()) {
            return;
        }
        AgnettyHandler handler;
        synchronized (this) {
            handler = mHandler;
        }
        if (handler == null) {
            commitException(null, e);
            return;
        }
        try {
            handler.onException(new ExceptionEvent(e, this));
        } catch (Exception x) {
            LogUtil.e(x.getMessage());
        }
    }

    private void deliver(Consumer<AgnettyFutureListener> call) {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mCancelled) {
                    call.accept(mListener);
                }
            });
        }
    }

    /** What the builder of every future sets: the context, the handler class and the listener. */
    public abstract static class Builder<B extends Builder<B>> {
        private final Context mContext;
        private Class<? extends AgnettyHandler> mHandler;
        private AgnettyFutureListener mListener;

        protected Builder(Context context) {
            mContext = context;
        }

        public B setHandler(Class<? extends AgnettyHandler> handler) {
            mHandler = handler;
            return self();
        }

        public B setListener(AgnettyFutureListener listener) {
            mListener = listener;
            return self();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }

    // ---- HTTP helpers shared by the network futures ----

    /** Opens a connection (through the manager's proxy, if any) with the given headers and the stored cookies. */
    protected static HttpURLConnection open(String url, String method, Map<String, String> headers) throws IOException {
        Proxy proxy = AgnettyManager.getInstance().getProxy();
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
                : new URL(url).openConnection(proxy));
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        Map<String, List<String>> cookies = AgnettyManager.getInstance().getCookieManager()
                .get(toUri(conn), conn.getRequestProperties());
        for (Map.Entry<String, List<String>> e : cookies.entrySet()) {
            if (!e.getValue().isEmpty()) {
                conn.setRequestProperty(e.getKey(), String.join("; ", e.getValue()));
            }
        }
        return conn;
    }

    /** Reads the status, stores the cookies, and throws AgnettyException for a non-2xx status. */
    protected static void checkResponse(HttpURLConnection conn) throws IOException, AgnettyException {
        int code = conn.getResponseCode();
        AgnettyManager.getInstance().getCookieManager().put(toUri(conn), conn.getHeaderFields());
        if (code < 200 || code > 299) {
            throw new AgnettyException("HTTP " + code + " " + conn.getResponseMessage(), code);
        }
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static URI toUri(HttpURLConnection conn) throws IOException {
        try {
            return conn.getURL().toURI();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
