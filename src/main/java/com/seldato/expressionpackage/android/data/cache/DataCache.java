/*
 * Binds one name to one Type. save puts the object in a static map and writes it as Gson JSON to
 * disk, getData reads the map and falls back to disk, and the clear methods drop either copy.
 * Instances with the same name share one in-memory value.
 */
package com.seldato.expressionpackage.android.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A Cache kept in memory (shared by name) and on disk in its own preferences file as JSON of the
 * given type; the expiry is an absolute time, 0 for none.
 */
public class DataCache<T> extends CachePreferences implements Cache<T> {

	private static final String KEY_DATA = "data";

	private static final String KEY_EXPIRED = "expired";

	private static final String KEY_ETAG = "etag";

	/**
	 * Holds objects of every cache type, hence Object; each name must always go with the same
	 * Type, or the cast in getData fails at the caller.
	 */
	private static final Map<String, Object> sMemory = new HashMap<String, Object>();

	private final String mName;

	private final Type mType;

	private final Gson mGson = new Gson();

	public DataCache(Context context, String cacheName, Type type) throws Exception {
		super(context, cacheName);
		mName = cacheName;
		mType = type;
	}

	public static void clearAllInMemory() {
		synchronized (sMemory) {
			sMemory.clear();
		}
	}

	@Override
	public void save(T t) {
		save(t, 0, null);
	}

	@Override
	public void save(T t, long expiredTime) {
		save(t, expiredTime, null);
	}

	@Override
	public void save(T t, String etag) {
		save(t, 0, etag);
	}

	@Override
	public void save(T t, long expiredTime, String etag) {
		synchronized (sMemory) {
			sMemory.put(mName, t);
		}
		putString(KEY_DATA, mGson.toJson(t, mType));
		// expiredTime is a duration turned into an absolute time: saving at 1000 with 500 stores
		// 1500, and 0 or less stores 0, which means never expiring.
		putString(KEY_EXPIRED, String.valueOf(expiredTime > 0 ? System.currentTimeMillis() + expiredTime : 0));
		putString(KEY_ETAG, etag);
	}

	@Override
	public long getExpired() {
		return Long.parseLong(getString(KEY_EXPIRED, "0"));
	}

	@Override
	public String getEtag() {
		return getString(KEY_ETAG, null);
	}

	@Override
	public boolean hasExpired() {
		long expired = getExpired();
		return expired > 0 && System.currentTimeMillis() > expired;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getData() {
		synchronized (sMemory) {
			if (!sMemory.containsKey(mName)) {
				String json = getString(KEY_DATA, null);
				// Missing disk data is not put in the map, so a later call tries the disk again.
				if (json == null) {
					return null;
				}
				sMemory.put(mName, mGson.fromJson(json, mType));
			}
			return (T) sMemory.get(mName);
		}
	}

	@Override
	public void clear() {
		clearInMemory();
		clearInDisk();
	}

	@Override
	public void clearInMemory() {
		synchronized (sMemory) {
			sMemory.remove(mName);
		}
	}

	@Override
	public void clearInDisk() {
		// Calls the superclass clear directly, because this class's own clear calls clearInDisk
		// and would recurse forever.
		super.clear();
	}

	@Override
	public void registerCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener changedListener) {
		registerListener(changedListener);
	}

	@Override
	public void unregisterCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener changedListener) {
		unregisterListener(changedListener);
	}
}
