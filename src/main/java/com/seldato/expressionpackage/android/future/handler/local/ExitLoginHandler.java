/*
 * Logs the user out by resetting the shared login state in OuerApplication, dropping the push
 * alias and broadcasting the change, and then completes; it has nothing to dispose.
 */
package com.seldato.expressionpackage.android.future.handler.local;

import android.content.Context;

import com.seldato.expressionpackage.android.data.bean.table.User;
import com.seldato.expressionpackage.android.future.base.OuerLocalHandler;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.seldato.expressionpackage.android.system.global.OuerDispatcher;
import com.torbeno.android.agnetty.future.local.LocalEvent;
import com.xiaomi.mipush.sdk.MiPushClient;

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
        // Undoes what LoginHandler set: user, saved id, UserId of the UA, push alias, and the
        // server's session cookie; then tells the other activities.
        User user = OuerApplication.mUser;
        // The user is read before this line clears it, so the alias steps below still have the id.
        OuerApplication.mUser = null;
        OuerApplication.mPreferences.setUserId(null);
        OuerApplication.mUserAgnet.setUid(null);
        OuerApplication.mAgnettyManager.getCookieManager().clear();
        // With nobody logged in, the shared state is still reset and the broadcast still sent;
        // only the alias steps are skipped.
        if (user != null) {
            OuerApplication.mDaoFactory.getUserDao().deletePushAlias(user.getUserId());
            MiPushClient.unsetAlias(mContext, user.getUserId(), null);
        }
        // If any earlier step throws, neither the broadcast nor the completion happens, and the
        // exception goes to the future through onException.
        OuerDispatcher.sendUnLoginedBroadcast(mContext);
        event.getFuture().commitComplete(null);
    }

    @Override
    public void onDispose() {
    }
}
