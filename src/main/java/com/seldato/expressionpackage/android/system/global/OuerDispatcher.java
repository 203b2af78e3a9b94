package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.content.Intent;

import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;

/**
 * @ClassName: OuerDispatcher
 * @Desc: 页面跳转及广播分发
 */
public final class OuerDispatcher {

    public static void goExpPackageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExpPackageActivity.class));
    }
}
