/*
 * Stores false under isLogin when run. AppSettings.clearLoginLater runs it on a new thread, so the
 * write happens off the caller's thread.
 */
package com.ralrinex.client.app;

import android.content.Context;

import com.ralrinex.library.support.PrefsUtils;

final class ClearLoginTask implements Runnable {
	private final Context context;
	
	ClearLoginTask(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		PrefsUtils.putValue(context, "isLogin", Boolean.valueOf(false));
	}
}
