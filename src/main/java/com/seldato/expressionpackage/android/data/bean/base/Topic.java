/*
 * Declares only its serial id, so it carries no data of its own.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：topic
 */
public class Topic extends BaseBean {

	private static final long serialVersionUID = 1L;
}
