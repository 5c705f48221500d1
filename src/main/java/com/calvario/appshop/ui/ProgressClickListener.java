/*
 * Load-more click handler: it acts only when the activity's load state is 1, then changes the
 * button text, shows the load-more progress view and calls triggerReload; in any other state the
 * click is ignored.
 */
package com.calvario.appshop.ui;

import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class ProgressClickListener implements View.OnClickListener {
	final HDTabItemActivity activity;

	public ProgressClickListener(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (HDTabItemActivity.getLoadState(activity) == 1) { // 加载状态为1时才开始加载
			HDTabItemActivity.getLoadMoreButton(activity).setText("\u4e00\u5c0f\u6ce2\u6570\u636e\u6b63\u5728\u9760\u8fd1\u2026\u2026");
			HDTabItemActivity.getLoadMoreProgress(activity).setVisibility(View.VISIBLE);
			HDTabItemActivity.triggerReload(activity);
		}
	}
}
