/*
 * Formats times in the short pattern and parses text with any pattern, using the default locale
 * and time zone.
 */
package com.seldato.expressionpackage.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: DateUtil
 * @Desc: 日期显示与解析; 短格式为 "yyyy-MM-dd HH:mm"
 */
public final class DateUtil {

    private static final String SHORT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String getShortNow() {
        return getShortDate(System.currentTimeMillis());
    }

    public static String getShortDate(long millis) {
        // A new formatter is made on each call, so no formatter object is shared between callers
        // or threads.
        return new SimpleDateFormat(SHORT_PATTERN).format(new Date(millis));
    }

    /** null when the text does not match the pattern */
    public static Date parseDate(String text, String pattern) {
        try {
            // parse reads from the start of the text and may ignore trailing characters.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
