/*
 * Holds one goal, of which CreateGoalResp returns one and GetGoalResp a list. Scheduling fields
 * such as startTime, repeatMode and alertTypes can be set but have no getters here, while id and
 * indictor can be read but not set.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：goal; times and dates in ms
 */
public class Goal extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * With no setter, id stays 0 on an object built with new, so a non-zero id has to come from
	 * however the object is filled; ExecuteGoalReq.setGoalId takes this int.
	 */
	private int id;
	private String name;
	private long startTime;
	private long startDate;
	private long endDate;
	private String repeatMode;
	private int repeatWeek;
	private int alertTypes;
	private String privacy;
	private long origGoalId;
	private long goalRootId;
	private String image;
	private String message;
	/** 1 to 5 */
	private int healthIndex;
	private boolean indictor;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setRepeatMode(String repeatMode) {
		this.repeatMode = repeatMode;
	}

	public void setRepeatWeek(int repeatWeek) {
		this.repeatWeek = repeatWeek;
	}

	public void setAlertTypes(int alertTypes) {
		this.alertTypes = alertTypes;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public long getOrigGoalId() {
		return origGoalId;
	}

	public void setOrigGoalId(long origGoalId) {
		this.origGoalId = origGoalId;
	}

	public long getGoalRootId() {
		return goalRootId;
	}

	public void setGoalRootId(long goalRootId) {
		this.goalRootId = goalRootId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getHealthIndex() {
		return healthIndex;
	}

	/**
	 * The setter stores any int, so keeping healthIndex within its range is up to the caller.
	 */
	public void setHealthIndex(int healthIndex) {
		this.healthIndex = healthIndex;
	}

	public boolean hasIndictor() {
		return indictor;
	}
}
