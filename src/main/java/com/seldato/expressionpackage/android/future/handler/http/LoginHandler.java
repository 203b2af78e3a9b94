package com.seldato.expressionpackage.android.future.handler.http;

import android.content.Context;

import com.seldato.expressionpackage.android.data.bean.resp.LoginResp;
import com.seldato.expressionpackage.android.data.bean.table.User;
import com.seldato.expressionpackage.android.data.db.dao.UserDao;
import com.seldato.expressionpackage.android.future.base.OuerHttpHandler;
import com.seldato.expressionpackage.android.system.constant.OuerCst;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.seldato.expressionpackage.android.system.global.OuerDispatcher;
import com.torbeno.android.agnetty.future.http.HttpEvent;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * @ProjectName: ExpressionPackage
 * @Description: 登陆业务处理类
 * 
 */
public class LoginHandler extends OuerHttpHandler {

	public LoginHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(HttpEvent evt) throws Exception {
		// 解析返回json
		String data = (String) evt.getData();

		// Gson对象解析
		LoginResp loginResp = mGson.fromJson(data, LoginResp.class);

		// 赋值
		User user = loginResp.getData();
		// In DEBUG builds a fixed local user, marked first-time, replaces the parsed one, and
		// every step below uses it.
		if (OuerCst.DEBUG) {
			user = new User();
			user.setUserId("123456");
			user.setPhone("13800000000");
			user.setFirst(true);
		}
		// Order matters. Global user and saved id come first, then persistence, the User-Agent's user
		// id and push alias. The login broadcast is sent before the future completes with the same
		// user.
		OuerApplication.mUser = user;
		OuerApplication.mPreferences.setUserId(user.getUserId());

		// 添加或更新User
		UserDao userDao = OuerApplication.mDaoFactory.getUserDao();
		userDao.addUser(user);

		// 重新设置UserId
		OuerApplication.mUserAgnet.setUid(user.getUserId());

		// 设置小米推送
		MiPushClient.setAlias(mContext, user.getUserId(), null);

		// 通知其他activity登陆成功
		OuerDispatcher.sendLoginedBroadcast(mContext);

		evt.getFuture().commitComplete(user);
	}

}
