// Plain stand-in for the WeChat SDK (not the real SDK): the base of a request the app sends to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
