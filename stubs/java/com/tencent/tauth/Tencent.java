// Plain stand-in for the QQ SDK (not the real SDK). It acts as QQ installed on the phone:
// shareToQQ keeps each share Bundle in sharedBundles() for tests and answers nothing (the real SDK
// answers when the QQ app returns); login signs nobody in: it answers as the user cancelling, and
// getQQToken gives a session that is not valid. reset() forgets the shares.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	private static final List<Bundle> sSharedBundles = new ArrayList<Bundle>();

	/** The Bundles shareToQQ received, oldest first. */
	public static List<Bundle> sharedBundles() {
		return sSharedBundles;
	}

	public static void reset() {
		sSharedBundles.clear();
	}

	private final QQToken mToken = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		sSharedBundles.add(params);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
