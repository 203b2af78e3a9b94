// Plain stand-in for the WeChat SDK (not the real SDK): an image (its bytes) to share.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public byte[] imageData;
}
