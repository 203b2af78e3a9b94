/*
 * Reports one completion of a goal: goalId is the int from Goal.getId, the coordinates fit
 * Location's getters, and ExecuteGoalResp answers with a Boolean.
 */
package com.seldato.expressionpackage.android.data.bean.req;

import com.torbeno.android.agnetty.base.bean.BaseRequest;

/**
 * function：execute goal request; time in ms, where it was done
 */
public class ExecuteGoalReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int goalId;

	private long time;

	/**
	 * If the caller sets no position, both coordinates stay 0.0.
	 */
	private double longitude;

	private double latitude;

	public void setGoalId(int goalId) {
		this.goalId = goalId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
