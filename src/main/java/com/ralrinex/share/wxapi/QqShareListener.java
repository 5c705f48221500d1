/*
 * Receives QQ share results for WXEntryActivity. All three callbacks are empty, so QQ outcomes
 * show no toast, unlike WeChat and Weibo.
 */
package com.ralrinex.share.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {

	final WXEntryActivity activity;

	QqShareListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Object response) {
	}

	@Override
	public final void onError(UiError uiError) {
	}
}
