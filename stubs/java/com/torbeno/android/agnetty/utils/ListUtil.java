// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.utils;

import java.util.Collection;

public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && list.size() > 0;
    }
}
