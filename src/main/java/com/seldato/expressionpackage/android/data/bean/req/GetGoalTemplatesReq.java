/*
 * Asks for one page of one category's templates, answered by GetGoalTemplateResp. The fields are
 * write-only and unchecked, and both page numbers are 0 unless set.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：get goal templates request; a page of -1 asks for all
 */
public class GetGoalTemplatesReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String categoryId;

	private int pageNo;

	private int pageSize;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
