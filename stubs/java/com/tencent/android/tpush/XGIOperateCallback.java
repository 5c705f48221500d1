package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's register callback (no reachable registry serves the SDK).
 */
public interface XGIOperateCallback {
	void onSuccess(Object token, int flag);

	void onFail(Object data, int errCode, String msg);
}
