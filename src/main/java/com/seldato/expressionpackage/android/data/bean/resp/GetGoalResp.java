/*
 * Binds BaseResponse's type parameter to a List of Goal and adds nothing else.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.Goal;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

import java.util.List;

/**
 * function：get goals response
 */
public class GetGoalResp extends BaseResponse<List<Goal>> {

	private static final long serialVersionUID = 1L;

}
