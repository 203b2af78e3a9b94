// Plain stand-in for the Weibo SDK (not the real SDK): a Weibo user; parse reads nothing from the
// stand-in's answers, so it gives null.
package com.sina.weibo.sdk.openapi.models;

public class User {

	public static User parse(String json) {
		return null;
	}
}
