package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the Weibo SDK's one-object share request (no reachable registry serves the SDK).
 */
public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;
}
