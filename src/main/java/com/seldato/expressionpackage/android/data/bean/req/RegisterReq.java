/*
 * The same fields go to REGISTER, FORGET_PWD and GET_CODE. Fields left unset stay null, so a
 * getCode request carries a null passwd and a null code.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：register and forget password request (getCode sends the phone alone); passwd is the
 * MD5 of the password
 */
public class RegisterReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String passwd;
	private String code;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
