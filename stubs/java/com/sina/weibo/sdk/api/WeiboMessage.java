package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's one-object message (no reachable registry serves the SDK).
 */
public class WeiboMessage {
	public BaseMediaObject mediaObject;
}
