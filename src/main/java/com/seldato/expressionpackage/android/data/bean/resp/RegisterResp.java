/*
 * Binds BaseResponse's type parameter to the User that a registration returns.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.table.User;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

/**
 * function：register response
 */
public class RegisterResp extends BaseResponse<User> {

	private static final long serialVersionUID = 1L;

}
