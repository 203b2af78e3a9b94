/*
 * Has no setters, so the page is fixed at construction; for example new PageReq(-1, 20) asks for
 * everything.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：a page of a list (goals, discovery feeds); a page of -1 asks for all
 */
public class PageReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int pageNo;

	private int pageSize;

	public PageReq(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
}
