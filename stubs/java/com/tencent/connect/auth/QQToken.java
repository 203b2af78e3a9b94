// Plain stand-in for the QQ SDK (not the real SDK): a QQ session, valid while it has a token that has
// not expired; Tencent sets it from QQ's answer.
package com.tencent.connect.auth;

public class QQToken {

	private String mOpenId;
	private String mAccessToken;
	private long mExpireTime;

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	/** expiresIn: seconds from now. */
	public void setAccessToken(String token, String expiresIn) {
		mAccessToken = token;
		mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mExpireTime;
	}

	public String getOpenId() {
		return mOpenId;
	}

	/** When the session expires, in seconds since the epoch. */
	public long getExpireTimeInSecond() {
		return mExpireTime / 1000;
	}
}
