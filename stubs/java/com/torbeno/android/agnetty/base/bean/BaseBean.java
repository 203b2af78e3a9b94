// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.bean;

import java.io.Serializable;

/**
 * Base of the beans; it has no fields.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
