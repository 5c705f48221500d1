package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (no reachable registry serves it; the push service is not rebuilt).
 * registerPush answers at once with a device token made from the package name; no push arrives.
 */
public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
		callback.onSuccess(token.replace("-", ""), 0);
	}
}
