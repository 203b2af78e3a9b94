/*
 * Binds BaseResponse's type parameter to a List of Category and adds nothing else.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.Category;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

import java.util.List;

/**
 * function：get categorys response
 */
public class GetCategoryResp extends BaseResponse<List<Category>> {

	private static final long serialVersionUID = 1L;

}
