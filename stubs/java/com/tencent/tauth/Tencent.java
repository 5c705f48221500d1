package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the QQ sign-in and share SDK (no reachable registry serves it; the service is not
 * rebuilt). login answers at once with ret 0 and an openid and access_token made from the app id,
 * the package and the scope; shareToQQ answers ret 0. Nothing is waiting for an activity result.
 */
public class Tencent {
	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Map<String, Object> answer = new HashMap<String, Object>();
		String openId = id(appId + "@" + context.getPackageName());
		answer.put("ret", 0);
		answer.put("openid", openId);
		answer.put("access_token", id(openId + "#" + scope));
		listener.onComplete(new JSONObject(answer));
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("ret", 0);
		listener.onComplete(new JSONObject(answer));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static String id(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
	}
}
