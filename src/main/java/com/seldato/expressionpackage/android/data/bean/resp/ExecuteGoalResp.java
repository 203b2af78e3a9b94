/*
 * Binds BaseResponse's type parameter to a boxed Boolean, so a reader has to allow for null.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.torbeno.android.agnetty.base.bean.BaseResponse;

/**
 * function：execute goal response
 */
public class ExecuteGoalResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
