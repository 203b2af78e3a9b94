/*
 * Pairs a String id with a name; both stay null until set, and nothing checks that an id is unique
 * within a list.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：goal category
 */
public class Category extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
