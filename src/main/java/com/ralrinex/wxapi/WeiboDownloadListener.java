/*
 * Registered by dispatchShare when the Weibo app is missing; cancelling the download prompt runs
 * its empty onCancel.
 */
package com.ralrinex.wxapi;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboDownloadListener implements IWeiboDownloadListener {
	final WXEntryActivity activity;
	WeiboDownloadListener(WXEntryActivity paramShare2GameActivity) {
		activity = paramShare2GameActivity;
	}
	/* 调用者取消下载时调用的方法. */
	@Override
	public final void onCancel() {
	}
}
