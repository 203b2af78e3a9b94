/*
 * Base for local handlers: every failure event is passed to its future through commitException
 * with a null first argument, so subclasses only supply onHandle.
 */
package com.seldato.expressionpackage.android.future.base;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.event.ExceptionEvent;
import com.torbeno.android.agnetty.future.local.LocalHandler;

/**
 * @ClassName: OuerLocalHandler
 * @Desc: Local请求Handler基类, 异常交给监听者
 */
public abstract class OuerLocalHandler extends LocalHandler {

    public OuerLocalHandler(Context context) {
        super(context);
    }

    @Override
    public void onException(ExceptionEvent event) {
        event.getFuture().commitException(null, event.getException());
    }
}
