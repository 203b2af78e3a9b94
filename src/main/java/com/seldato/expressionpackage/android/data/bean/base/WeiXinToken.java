/*
 * Holds a token result from the WeiXin service. access_token and openid can only be read and are
 * what LoginReq's setAccessToken and setOpenid take, while expires_in alone can also be set.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：weixin token
 */
public class WeiXinToken extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String access_token;
	private long expires_in;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
}
