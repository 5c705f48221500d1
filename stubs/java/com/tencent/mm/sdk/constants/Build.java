package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's API levels (no reachable registry serves the SDK): the lowest
 * WeChat API level that shares to the timeline, the value the second share screen writes out.
 */
public final class Build {
	public static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	private Build() {
	}
}
