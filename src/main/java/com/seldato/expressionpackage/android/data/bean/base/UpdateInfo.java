/*
 * Holds an upgrade check result carried by CheckUpgradeResp: forceUpdate can be set and read,
 * while msg, url and md5 are read-only here and stay null unless filled otherwise.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：update info
 */
public class UpdateInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private boolean forceUpdate;
	private String msg;
	private String url;
	private String md5;

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getMsg() {
		return msg;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}
}
