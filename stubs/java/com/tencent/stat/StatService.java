// Plain stand-in for Tencent MTA (not the real SDK): starting succeeds and nothing is sent anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static boolean startStatService(Context context, String appKey, String sdkVersion) {
		return true;
	}
}
