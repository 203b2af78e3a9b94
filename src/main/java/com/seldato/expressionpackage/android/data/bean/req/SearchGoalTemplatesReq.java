/*
 * Searches templates by key text, a page at a time, and the answer is a WrapGoalTemplate without a
 * category. The fields are write-only, unchecked, and default to null and 0.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：search goal templates request; a page of -1 asks for all
 */
public class SearchGoalTemplatesReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String key;

	private int pageNo;

	private int pageSize;

	public void setKey(String key) {
		this.key = key;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
