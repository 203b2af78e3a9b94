// Plain stand-in for the Weibo SDK (not the real SDK): a token read from an authorisation's
// values ("uid", "access_token", "expires_in" in seconds); it is valid when it has a token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mUid;
	private String mToken;
	private long mExpiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.mUid = values.getString("uid");
		token.mToken = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
		return token;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken);
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
