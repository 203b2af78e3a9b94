// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.core;

/**
 * Holds what all futures share: the cookie store used by every HTTP exchange.
 */
public class AgnettyManager {

    private static final AgnettyManager INSTANCE = new AgnettyManager();

    private final CookieManager mCookieManager = new CookieManager();

    private AgnettyManager() {
    }

    public static AgnettyManager getInstance() {
        return INSTANCE;
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public static class CookieManager extends java.net.CookieManager {

        public void clear() {
            getCookieStore().removeAll();
        }
    }
}
