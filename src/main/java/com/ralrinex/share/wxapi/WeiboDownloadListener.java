/*
 * Registered when the Weibo app is not installed; its only callback, onCancel, does nothing.
 */
package com.ralrinex.share.wxapi;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboDownloadListener implements IWeiboDownloadListener {

	final WXEntryActivity activity;

	WeiboDownloadListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
