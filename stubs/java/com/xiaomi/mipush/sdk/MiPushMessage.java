// Plain stand-in for the Xiaomi push SDK (not the real SDK): a pushed message's content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

	private final String mContent;

	MiPushMessage(String content) {
		mContent = content;
	}

	public String getContent() {
		return mContent;
	}

	@Override
	public String toString() {
		return "MiPushMessage{content=" + mContent + "}";
	}
}
