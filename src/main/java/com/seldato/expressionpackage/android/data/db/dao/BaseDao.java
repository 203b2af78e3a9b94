/*
 * Fixes the id type of ORMLite's BaseDaoImpl to Integer and adds only a protected constructor, so
 * only subclasses or this package can build it.
 */
package com.seldato.expressionpackage.android.data.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO base of the tables, keyed as the builders of its subclasses are typed.
 */
public class BaseDao<T> extends BaseDaoImpl<T, Integer> {

	protected BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
