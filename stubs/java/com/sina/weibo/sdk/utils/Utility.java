package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's helpers (no reachable registry serves the SDK): generateGUID gives
 * a fresh random id.
 */
public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
