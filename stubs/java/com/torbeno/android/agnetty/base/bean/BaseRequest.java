// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * A request whose toString() is its form encoding: name=value&... of the non-static, non-null
 * instance fields of the runtime class and its superclasses, values URL-encoded in UTF-8.
 */
public class BaseRequest extends BaseBean {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(this);
                    if (value != null) {
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(f.getName()).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
