package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's text content (no reachable registry serves the SDK).
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
