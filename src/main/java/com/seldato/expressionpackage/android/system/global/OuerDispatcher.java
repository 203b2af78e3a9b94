package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.seldato.expressionpackage.android.ui.activity.AboutActivity;
import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;
import com.seldato.expressionpackage.android.ui.activity.FeedbackActivity;
import com.seldato.expressionpackage.android.ui.activity.TestActivity;
import com.seldato.expressionpackage.android.ui.widget.albums.PictureActivity;
import com.seldato.expressionpackage.android.ui.widget.albums.PictureCropActivity;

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

    public static void goPictureActivity(Activity activity, String uri, int requestCode) {
        Intent intent = new Intent(activity, PictureActivity.class);
        intent.putExtra("imgUri", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goPictureCropActivity(Activity activity, String uri, int aspectRatioX, int aspectRatioY,
            boolean aspectFixable, int requestCode) {
        Intent intent = new Intent(activity, PictureCropActivity.class);
        intent.putExtra("imgUri", uri);
        intent.putExtra("aspectRatioX", aspectRatioX);
        intent.putExtra("aspectRatioY", aspectRatioY);
        intent.putExtra("aspectFixable", aspectFixable);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void sendUnLoginedBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.UNLOGINED_ACTION"));
    }
}
