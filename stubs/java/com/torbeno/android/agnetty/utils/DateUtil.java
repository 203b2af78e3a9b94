// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return formatDate(calendar.getTimeInMillis(), pattern);
    }
}
