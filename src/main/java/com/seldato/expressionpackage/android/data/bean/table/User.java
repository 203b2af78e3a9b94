/*
 * Maps a user to the ORMLite table "user". LoginResp and RegisterResp return one, and
 * ExitLoginHandler reads its id to drop the push alias.
 */
package com.seldato.expressionpackage.android.data.bean.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torbeno.android.agnetty.base.bean.BaseBean;

@DatabaseTable(tableName = "user")
public class User extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes _uid the primary key, so each userId has at most one row.
	 */
	@DatabaseField(columnName = "_uid", id = true)
	private String		userId;

	@DatabaseField(columnName = "_phone")
	private String		phone;

	@DatabaseField(columnName = "_alias")
	private String		pushAlias;

	/**
	 * first and phone have setters only here.
	 */
	@DatabaseField(columnName = "_first")
	private boolean		first;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPushAlias() {
		return pushAlias;
	}

	public void setPushAlias(String pushAlias) {
		this.pushAlias = pushAlias;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
}
