package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.content.Intent;

import com.seldato.expressionpackage.android.ui.activity.AboutActivity;
import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;
import com.seldato.expressionpackage.android.ui.activity.FeedbackActivity;
import com.seldato.expressionpackage.android.ui.activity.TestActivity;

/**
 * @ClassName: OuerDispatcher
 * @Desc: 页面跳转及广播分发
 */
public final class OuerDispatcher {

    public static void goExpPackageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExpPackageActivity.class));
    }

    public static void goTestActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TestActivity.class));
    }

    public static void goFeedbackActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    public static void goAboutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
