// Plain stand-in for Tencent MTA (not the real SDK): the settings are accepted and nothing is collected.
package com.tencent.stat;

public class StatConfig {

	public static void setAutoExceptionCaught(boolean caught) {
	}

	public static void setDebugEnable(boolean enable) {
	}
}
