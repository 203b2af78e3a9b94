package com.seldato.expressionpackage.android.future.handler.local;

import android.content.Context;

import com.seldato.expressionpackage.android.future.base.OuerLocalHandler;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.torbeno.android.agnetty.future.local.LocalEvent;

/**
 * @ClassName: ExitLoginHandler
 * @Desc: 退出登录
 */
public class ExitLoginHandler extends OuerLocalHandler {

    public ExitLoginHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(LocalEvent event) throws Exception {
        OuerApplication.mUser = null;
        event.getFuture().commitComplete(null);
    }

    @Override
    public void onDispose() {
    }
}
