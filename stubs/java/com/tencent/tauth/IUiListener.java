package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (no reachable registry serves the SDK).
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
