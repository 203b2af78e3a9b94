// Plain stand-in for the WeChat SDK (not the real SDK): the app's handle on WeChat. WXAPIFactory
// makes the only implementation, which acts as WeChat installed on the phone (see there).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
