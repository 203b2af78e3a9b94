// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids (null when unavailable, e.g. without permission) and screen size.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getAndroidID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static Device getDevice(Context context) {
        return new Device(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static class Device {

        private final int mWidth;

        Device(int width) {
            mWidth = width;
        }

        /** Screen width in pixels. */
        public int getWidth() {
            return mWidth;
        }
    }
}
