/*
 * Asks for one list by a String id, set through its only setter and null if never set.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：get exp list request
 */
public class GetExpListReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
