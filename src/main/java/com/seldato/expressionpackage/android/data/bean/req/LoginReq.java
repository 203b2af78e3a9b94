/*
 * Carries one login attempt: either phone and passwd, or openid and accessToken as read from
 * WeiXinToken. type is an int whose values are not defined here, and LoginResp returns the User.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：login request; passwd is the MD5 of the password
 */
public class LoginReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int type;
	private String phone;
	private String passwd;
	private String openid;
	private String accessToken;

	public void setType(int type) {
		this.type = type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
