// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

import java.net.Proxy;

/**
 * Holds what all futures share: the cookie store used by every HTTP exchange, and the proxy they
 * go through (none when null).
 */
public class AgnettyManager {

    private static final AgnettyManager INSTANCE = new AgnettyManager();

    private final CookieManager mCookieManager = new CookieManager();

    private volatile Proxy mProxy;

    private AgnettyManager() {
    }

    public static AgnettyManager getInstance() {
        return INSTANCE;
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public Proxy getProxy() {
        return mProxy;
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public static class CookieManager extends java.net.CookieManager {

        public void clear() {
            getCookieStore().removeAll();
        }
    }
}
