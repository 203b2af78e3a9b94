package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;

/**
 * @ClassName: OuerDispatcher
 * @Desc: 页面跳转及广播分发
 */
public final class OuerDispatcher {

    public static void goExpPackageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExpPackageActivity.class));
    }

    public static void sendUnLoginedBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.UNLOGINED_ACTION"));
    }
}
