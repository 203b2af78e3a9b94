// Plain stand-in for the WeChat SDK (not the real SDK): what IWXAPI.handleIntent calls back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
