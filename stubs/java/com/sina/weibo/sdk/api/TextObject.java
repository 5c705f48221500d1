package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text content (no reachable registry serves the SDK).
 */
public class TextObject extends BaseMediaObject {
	public String text;
}
