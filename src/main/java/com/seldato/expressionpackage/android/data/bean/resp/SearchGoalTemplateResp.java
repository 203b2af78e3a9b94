/*
 * Binds BaseResponse's type parameter to WrapGoalTemplate, the same shape GetGoalTemplateResp
 * uses.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.WrapGoalTemplate;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

/**
 * function：search goal templates response
 */
public class SearchGoalTemplateResp extends BaseResponse<WrapGoalTemplate> {

	private static final long serialVersionUID = 1L;

}
