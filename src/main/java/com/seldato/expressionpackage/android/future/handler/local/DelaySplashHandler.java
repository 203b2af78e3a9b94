/*
 * Adds nothing to OuerLocalDefaultHandler, so it completes at once; any wait has to come from how
 * its future is scheduled.
 */
package com.seldato.expressionpackage.android.future.handler.local;

import android.content.Context;

import com.seldato.expressionpackage.android.future.base.defaults.OuerLocalDefaultHandler;

/**
 * @ClassName: DelaySplashHandler
 * @Desc: 闪屏延时Handler, 延时结束时完成
 */
public class DelaySplashHandler extends OuerLocalDefaultHandler {

    public DelaySplashHandler(Context context) {
        super(context);
    }
}
