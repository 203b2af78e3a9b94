/*
 * Sends the running build's versionCode, os and channel for an upgrade check. The fields are
 * write-only here, and the answer arrives as CheckUpgradeResp holding an UpdateInfo.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：check upgrade request
 */
public class CheckUpgradeReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int versionCode;
	private String os;
	private String channel;

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
