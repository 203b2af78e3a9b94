package com.seldato.expressionpackage.android;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldato.expressionpackage.android.data.pref.TestPreferences;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.seldato.expressionpackage.server.ApiServer;

/**
 * The app as a user starts it, with its server setting pointed at the API server replacement on
 * this machine before start-up applies it.
 */
public class TestApp extends OuerApplication {

    private static ApiServer sServer;

    public static synchronized ApiServer server() {
        if (sServer == null) {
            try {
                sServer = new ApiServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        // The image loader is a JVM-wide singleton: each start sets it up again, on this run's
        // cache folder, as a new process would.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        TestPreferences preferences = new TestPreferences(this);
        preferences.setServerType(TestPreferences.SERVER_TYPE_SELF);
        preferences.setSelfUrl(server().getBaseUrl());
        super.onCreate();
    }
}
