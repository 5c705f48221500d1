/*
 * Holds one call log record for a list row; createView inflates the call log row layout, and the
 * row view reads the record back through getCallLogInfo when it binds.
 */
package com.ralrinex.client.ui.items;

import android.content.Context;

import com.ralrinex.R;
import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.base.BaseView;

public final class CallLogItem extends BaseHolder {
	private CallLogInfo callLogInfo;

	public final CallLogInfo getCallLogInfo() {
		return this.callLogInfo;
	}

	public CallLogItem(CallLogInfo callLogInfo) {
		this.callLogInfo = callLogInfo;
	}

	@Override
	public final BaseView createView(Context context) {
		return inflate(context, R.layout.item_calllog);
	}
}
