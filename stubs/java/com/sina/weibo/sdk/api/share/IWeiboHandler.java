package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's callbacks (no reachable registry serves the SDK).
 */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
