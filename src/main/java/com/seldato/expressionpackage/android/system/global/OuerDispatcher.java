package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.data.bean.table.Message;
import com.seldato.expressionpackage.android.ui.activity.AboutActivity;
import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;
import com.seldato.expressionpackage.android.ui.activity.FeedbackActivity;
import com.seldato.expressionpackage.android.ui.activity.MainTabActivity;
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

    /**
     * 发出通知栏消息: the message's title and text; a tap opens the main tabs with its detail url.
     */
    public static void notifyMessage(Context context, Message msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("message",
                context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", msg.getDetailUrl());
        // One notification per message id; each keeps its own url.
        int id = msg.getMid().hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "message")
                .setSmallIcon(R.drawable.common_launcher_ic)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getDesc())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }

    public static void sendMessageBroadcast(Context context, Message msg) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.MESSAGE_ACTION").putExtra("message", msg));
    }
}
