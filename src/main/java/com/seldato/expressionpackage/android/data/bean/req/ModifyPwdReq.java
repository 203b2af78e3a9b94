/*
 * Sends the old and the new password, each already hashed by the caller; this class hashes nothing
 * and checks neither value.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：modify password request; both passwords are MD5
 */
public class ModifyPwdReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String oldPasswd;
	private String passwd;

	public void setOldPasswd(String oldPasswd) {
		this.oldPasswd = oldPasswd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
