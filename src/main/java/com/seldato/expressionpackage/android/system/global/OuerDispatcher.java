/*
 * Static helpers for moving between screens and for sending the app's local broadcasts. Activity
 * helpers build an explicit intent, add any extras under fixed key names, and start it. The
 * picture helpers start for a result, so the caller's onActivityResult is called back with the
 * request code it passed. Register and forgot-password steps are fragments swapped into the
 * calling BaseFragmentActivity's content frame, with phone and code passed as arguments.
 * Broadcasts go through LocalBroadcastManager, so only receivers registered in this process get
 * them, such as those set up by registerAction in the base activities.
 */
package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.data.bean.base.Goal;
import com.seldato.expressionpackage.android.data.bean.table.Message;
import com.seldato.expressionpackage.android.ui.activity.AboutActivity;
import com.seldato.expressionpackage.android.ui.activity.CreateGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.EditGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.ExecutionGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;
import com.seldato.expressionpackage.android.ui.activity.FeatureActivity;
import com.seldato.expressionpackage.android.ui.activity.FeedbackActivity;
import com.seldato.expressionpackage.android.ui.activity.ForgetPwdActivity;
import com.seldato.expressionpackage.android.ui.activity.LoginActivity;
import com.seldato.expressionpackage.android.ui.activity.MainTabActivity;
import com.seldato.expressionpackage.android.ui.activity.RegisterActivity;
import com.seldato.expressionpackage.android.ui.activity.SearchGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.SetTimeActivity;
import com.seldato.expressionpackage.android.ui.activity.SettingActivity;
import com.seldato.expressionpackage.android.ui.activity.TestActivity;
import com.seldato.expressionpackage.android.ui.activity.WebActivity;
import com.seldato.expressionpackage.android.ui.base.BaseFragmentActivity;
import com.seldato.expressionpackage.android.ui.fragment.ForgetPhoneFragment;
import com.seldato.expressionpackage.android.ui.fragment.ForgetPwdFragment;
import com.seldato.expressionpackage.android.ui.fragment.ModifyPwdFragment;
import com.seldato.expressionpackage.android.ui.fragment.RegPasswdFragment;
import com.seldato.expressionpackage.android.ui.fragment.RegPhoneFragment;
import com.seldato.expressionpackage.android.ui.widget.albums.PictureActivity;
import com.seldato.expressionpackage.android.ui.widget.albums.PictureCropActivity;
import com.torbeno.android.agnetty.utils.StringUtil;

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

    /**
     * The uri travels as a String under imgUri. The picked result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void goPictureActivity(Activity activity, String uri, int requestCode) {
        Intent intent = new Intent(activity, PictureActivity.class);
        intent.putExtra("imgUri", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the source uri, the two aspect-ratio ints (for example 1 and 1 for a square) and the
     * aspectFixable flag. The key names are the contract with the crop screen, so they must match
     * what it reads.
     */
    public static void goPictureCropActivity(Activity activity, String uri, int aspectRatioX, int aspectRatioY,
            boolean aspectFixable, int requestCode) {
        Intent intent = new Intent(activity, PictureCropActivity.class);
        intent.putExtra("imgUri", uri);
        intent.putExtra("aspectRatioX", aspectRatioX);
        intent.putExtra("aspectRatioY", aspectRatioY);
        intent.putExtra("aspectFixable", aspectFixable);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goRegisterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    public static void goForgetPwdActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
    }

    /**
     * The phone step opens the flow, so it replaces the content without a back-stack entry. The
     * password step that follows is added with one, so Back from the password step returns to this
     * phone step rather than leaving the activity.
     */
    public static void goRegPhoneFragment(BaseFragmentActivity activity) {
        goFragment(activity, new RegPhoneFragment(), null, false);
    }

    /**
     * phone and code come from the previous step. They go in as fragment arguments, which the
     * framework restores when the fragment is recreated.
     */
    public static void goRegPasswdFragment(BaseFragmentActivity activity, String phone, String code) {
        goFragment(activity, new RegPasswdFragment(), phoneAndCode(phone, code), true);
    }

    public static void goForgetPhoneFragment(BaseFragmentActivity activity) {
        goFragment(activity, new ForgetPhoneFragment(), null, false);
    }

    public static void goForgetPwdFragment(BaseFragmentActivity activity, String phone, String code) {
        goFragment(activity, new ForgetPwdFragment(), phoneAndCode(phone, code), true);
    }

    /**
     * Also replaces the content without a back-stack entry, so Back leaves the activity instead of
     * returning to an earlier step.
     */
    public static void goModifyPwdFragment(BaseFragmentActivity activity) {
        goFragment(activity, new ModifyPwdFragment(), null, false);
    }

    /** 登录成功广播 */
    public static void sendLoginedBroadcast(Context context) {
        // The action text is the contract: a receiver added with registerAction must use exactly
        // the same string to be told about the login.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.LOGINED_ACTION"));
    }

    /** 退出登录广播 */
    public static void sendUnLoginedBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.UNLOGINED_ACTION"));
    }

    /**
     * Stores both values under the keys phone and code; a null value is stored as null.
     */
    private static Bundle phoneAndCode(String phone, String code) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        return args;
    }

    /**
     * Shows the step in the activity's content frame. A first step goes without the back stack, a
     * later step on it, so Back returns to the step before.
     */
    private static void goFragment(BaseFragmentActivity activity, Fragment fragment, Bundle args, boolean backStack) {
        // args may be null, in which case the fragment gets no arguments. commit only schedules
        // the transaction, so the new fragment is not attached yet when this method returns. It
        // must run before the activity saves its state, because commit throws after that.
        fragment.setArguments(args);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_id_content, fragment);
        if (backStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public static void goSearchGoalActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchGoalActivity.class));
    }

    /** 由模板新建目标 */
    public static void goEditGoalActivity(Context context, long goalRootId, long origGoalId) {
        // Sends no goalId extra, which tells this case apart from the overload below that edits an
        // existing goal. Note the types: goalId is put as an int and the two other ids as longs,
        // so the reader must use the matching getter for each.
        Intent intent = new Intent(context, EditGoalActivity.class);
        intent.putExtra("goalRootId", goalRootId);
        intent.putExtra("origGoalId", origGoalId);
        context.startActivity(intent);
    }

    /** 编辑已有目标 */
    public static void goEditGoalActivity(Context context, int goalId, long goalRootId, long origGoalId) {
        Intent intent = new Intent(context, EditGoalActivity.class);
        intent.putExtra("goalId", goalId);
        intent.putExtra("goalRootId", goalRootId);
        intent.putExtra("origGoalId", origGoalId);
        context.startActivity(intent);
    }

    public static void goSetTimeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetTimeActivity.class));
    }

    /**
     * The whole Goal object goes in as an extra under the key goal. This compiles only because
     * Goal is Parcelable or Serializable.
     */
    public static void goExecutionGoalActivity(Context context, Goal goal) {
        Intent intent = new Intent(context, ExecutionGoalActivity.class);
        intent.putExtra("goal", goal);
        context.startActivity(intent);
    }

    public static void goFeatureActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeatureActivity.class));
    }

    public static void goMainTabActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    public static void goCreateGoalActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CreateGoalActivity.class));
    }

    public static void goLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void goSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /** 主页切换到第index个tab */
    public static void sendMainTabChangedBroadcast(Context context, int index) {
        // Receivers read the tab number from the int extra index.
        Intent intent = new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.MAINTAB_CHANGED_ACTION");
        intent.putExtra("index", index);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** 打开地址: 网页在应用内的WebActivity中打开, 其他地址交给localUriLoading */
    public static void normalUriLoading(Activity activity, String url) {
        if (StringUtil.isNotBlank(url) && !localUriLoading(activity, url)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    /**
     * 网页中的链接: 网页地址返回false (由WebView自己加载); 其他地址交给能打开它的应用, 返回true
     */
    public static boolean localUriLoading(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        try {
            // If no app can open the uri, the exception is caught. True is still returned, so the
            // WebView does not try to load the url either.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // 没有应用能打开它
        }
        return true;
    }

    /**
     * 发出通知栏消息: the message's title and text; a tap opens the main tabs with its detail url.
     */
    public static void notifyMessage(Context context, Message msg) {
        // Needs API level 26 or later, because both NotificationChannel and the two-argument
        // Notification.Builder require it. Creating a channel with an id that already exists does
        // not duplicate it, so repeating this call on every message is harmless.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("message",
                context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(context, MainTabActivity.class);
        // NEW_TASK lets a context that is not an activity start the screen. CLEAR_TOP together
        // with SINGLE_TOP reuses a running MainTabActivity, which then receives the url through
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", msg.getDetailUrl());
        // One notification per message id; each keeps its own url.
        int id = msg.getMid().hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(id, new Notification.Builder(context, "message")
                .setSmallIcon(R.drawable.common_launcher_ic)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getDesc())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }

    /**
     * The Message goes in whole under the key message, which requires it to be Parcelable or
     * Serializable.
     */
    public static void sendMessageBroadcast(Context context, Message msg) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torbeno.android.wk95.BROADCAST_ACTION.MESSAGE_ACTION").putExtra("message", msg));
    }
}
