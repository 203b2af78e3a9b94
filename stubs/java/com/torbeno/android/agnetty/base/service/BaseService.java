// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.service;

import android.app.Service;

/**
 * Base of the app's services.
 */
public abstract class BaseService extends Service {
}
