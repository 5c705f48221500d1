package com.sina.weibo.sdk.constant;

/**
 * Stand-in for the Weibo SDK's result codes (no reachable registry serves the SDK); the first
 * share screen writes the same values out as 0, 1 and 2.
 */
public final class WBConstants {
	private WBConstants() {
	}

	public interface ErrorCode {
		int ERR_OK = 0;
		int ERR_CANCEL = 1;
		int ERR_FAIL = 2;
	}
}
