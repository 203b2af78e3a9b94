/*
 * Binds BaseResponse's type parameter to a List of Feed and adds nothing else.
 */
package com.seldato.expressionpackage.android.data.bean.resp;

import com.seldato.expressionpackage.android.data.bean.base.Feed;
import com.torbeno.android.agnetty.base.bean.BaseResponse;

import java.util.List;

/**
 * function：get discovery feeds response
 */
public class GetDiscoveryFeedResp extends BaseResponse<List<Feed>> {

	private static final long serialVersionUID = 1L;

}
