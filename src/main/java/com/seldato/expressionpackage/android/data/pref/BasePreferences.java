/*
 * Wraps one private SharedPreferences file opened by name. Subclasses read and write through the
 * protected helpers, and each write opens its own editor and commits it.
 */
package com.seldato.expressionpackage.android.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * function：one SharedPreferences file
 */
public class BasePreferences {

	private final SharedPreferences mPreferences;

	public BasePreferences(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	protected void putString(String key, String value) {
		// commit writes synchronously, so the value is stored before the method returns at the
		// cost of blocking the calling thread; its boolean result is dropped.
		mPreferences.edit().putString(key, value).commit();
	}

	protected int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	protected void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	protected boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	protected void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Removes every key in the file in one commit, not only the keys a subclass wrote.
	 */
	public void clear() {
		mPreferences.edit().clear().commit();
	}

	protected void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	protected void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
