/*
 * Describes a template a new goal can start from, grouped per category by WrapGoalTemplate.
 * goalRootId and origGoalId have getters only and stay 0 unless filled otherwise; as longs they
 * can be passed straight to Goal's setters of the same name.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：goal template
 */
public class GoalTemplate extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String image;
	private String name;
	private String desc;
	private long goalRootId;
	private long origGoalId;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getGoalRootId() {
		return goalRootId;
	}

	public long getOrigGoalId() {
		return origGoalId;
	}
}
