// Plain stand-in for the QQ SDK (not the real SDK): how Tencent answers a login or a share.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
