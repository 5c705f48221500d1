/*
 * Finishes the activity it was built with on click; WXEntryActivity attaches it to its close
 * button.
 */
package com.ralrinex.share.wxapi;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	CloseClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
