/*
 * Carries a goal already turned into text by the caller; this class does no conversion and does
 * not check the text.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：create goal request; the goal is sent as its JSON
 */
public class CreateGoalReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String goal;

	public void setGoal(String goal) {
		this.goal = goal;
	}
}
