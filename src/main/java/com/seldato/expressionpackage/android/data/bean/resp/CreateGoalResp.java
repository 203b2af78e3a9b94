/*
 * Binds BaseResponse's type parameter to one Goal, the goal as created, and adds nothing else.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.Goal;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

/**
 * function：create goal response
 */
public class CreateGoalResp extends BaseResponse<Goal> {

	private static final long serialVersionUID = 1L;

}
