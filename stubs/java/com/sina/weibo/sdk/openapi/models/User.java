// Plain stand-in for the Weibo SDK (not the real SDK): a Weibo user; the app does not read what parse
// gives, so it reads nothing and gives null.
package com.sina.weibo.sdk.openapi.models;

public class User {

	public static User parse(String json) {
		return null;
	}
}
