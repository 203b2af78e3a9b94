/*
 * Describes one expression package by id, name and image address, all Strings that stay null until
 * set.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：exp package
 */
public class ExpPackage extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Kept exactly as given, with no check that it is a usable address.
	 */
	private String imageUrl;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
