// Plain stand-in for the WeChat SDK (not the real SDK): an emoji (GIF bytes) to share to a chat.
package com.tencent.mm.sdk.openapi;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {

	public byte[] emojiData;
}
