// Plain stand-in for the QQ SDK (not the real SDK): a QQ session; the stand-in never has a valid one.
package com.tencent.connect.auth;

public class QQToken {

	public boolean isSessionValid() {
		return false;
	}

	public String getOpenId() {
		return null;
	}

	public long getExpireTimeInSecond() {
		return 0;
	}
}
