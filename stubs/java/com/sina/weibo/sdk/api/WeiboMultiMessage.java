package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's message of text, image and web page together (no reachable
 * registry serves the SDK).
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
