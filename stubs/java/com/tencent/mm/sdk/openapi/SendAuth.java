// Plain stand-in for the WeChat SDK (not the real SDK): a sign-in request and WeChat's answer to it.
package com.tencent.mm.sdk.openapi;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String token;
		public String state;
		public String userName;
		public String resultUrl;
		public int expireDate;
	}
}
