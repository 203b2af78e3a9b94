/*
 * Binds BaseResponse's type parameter to a single UpdateInfo and adds no members of its own.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.UpdateInfo;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

/**
 * function：check upgrade response
 */
public class CheckUpgradeResp extends BaseResponse<UpdateInfo> {

	private static final long serialVersionUID = 1L;

}
