// Plain stand-in for the WeChat SDK (not the real SDK): a share request (scene 0 chat, 1 Moments)
// and WeChat's answer to it.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;
	}

	public static class Resp extends BaseResp {
	}
}
