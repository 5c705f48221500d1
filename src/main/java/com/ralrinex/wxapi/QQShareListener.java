/*
 * Callback passed to the QQ share call in WXEntryActivity; it keeps a reference to the activity,
 * and its complete, error and cancel methods have empty bodies.
 */
package com.ralrinex.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {
	final WXEntryActivity activity;
	QQShareListener(WXEntryActivity paramShare2GameActivity) {
		activity = paramShare2GameActivity;
	}
	/* 当分享完成时调用的方法. */
	@Override
	public final void onComplete(Object response) {
	}
	/* 当执行出错时调用的方法. */
	@Override
	public final void onError(UiError error) {
		
	}
	/*当取消执行时调用的方法*/
	@Override
	public final void onCancel() {
	}
}
