package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's "install Weibo" prompt listener (no reachable registry serves the
 * SDK).
 */
public interface IWeiboDownloadListener {
	void onCancel();
}
