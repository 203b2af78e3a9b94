/*
 * Groups a list of GoalTemplate under a category id; both GetGoalTemplateResp and
 * SearchGoalTemplateResp return this shape.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

import java.util.List;

/**
 * function：the goal templates of a category (no category for a search)
 */
public class WrapGoalTemplate extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String categoryId;
	private List<GoalTemplate> goalTemplates;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * it is null until set.
	 */
	public List<GoalTemplate> getGoalTemplates() {
		return goalTemplates;
	}

	public void setGoalTemplates(List<GoalTemplate> goalTemplates) {
		this.goalTemplates = goalTemplates;
	}
}
