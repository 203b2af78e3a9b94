/*
 * Carries feedback text and a contact as two write-only Strings; neither setter checks for null or
 * empty input.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：feedback request
 */
public class FeedbackReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String content;
	private String contact;

	public void setContent(String content) {
		this.content = content;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
