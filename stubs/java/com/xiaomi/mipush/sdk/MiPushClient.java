// Plain stand-in for Xiaomi push (not the real SDK): the aliases the app sets are kept in aliases()
// for tests; no push service is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MiPushClient {

	private static final Set<String> sAliases = new CopyOnWriteArraySet<String>();

	/** The aliases set and not unset. */
	public static Set<String> aliases() {
		return sAliases;
	}

	public static void setAlias(Context context, String alias, String category) {
		sAliases.add(alias);
	}

	public static void unsetAlias(Context context, String alias, String category) {
		sAliases.remove(alias);
	}
}
