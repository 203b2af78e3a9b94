/*
 * Completes its future as soon as it runs, with a null result and nothing to release on dispose;
 * subclasses such as DelaySplashHandler reuse it when only a completion signal is needed.
 */
package com.seldato.expressionpackage.android.future.base.defaults;

import android.content.Context;

import com.seldato.expressionpackage.android.future.base.OuerLocalHandler;
import com.torbeno.android.agnetty.future.local.LocalEvent;

/**
 * @ClassName: OuerLocalDefaultHandler
 * @Desc: 默认Local Handler, 每次执行都完成一次
 */
public class OuerLocalDefaultHandler extends OuerLocalHandler {

    public OuerLocalDefaultHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(LocalEvent event) throws Exception {
        event.getFuture().commitComplete(null);
    }

    @Override
    public void onDispose() {
    }
}
