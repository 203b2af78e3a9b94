/*
 * Base for main handlers: every failure event is passed to its future through commitException with
 * a null first argument, so subclasses only supply the handling.
 */
package com.seldato.expressionpackage.android.future.base;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.event.ExceptionEvent;
import com.torbeno.android.agnetty.future.main.MainHandler;

/**
 * @ClassName: OuerMainHandler
 * @Desc: Main请求Handler基类, 异常交给监听者
 */
public abstract class OuerMainHandler extends MainHandler {

    public OuerMainHandler(Context context) {
        super(context);
    }

    @Override
    public void onException(ExceptionEvent event) {
        event.getFuture().commitException(null, event.getException());
    }
}
