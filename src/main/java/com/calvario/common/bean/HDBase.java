package com.calvario.common.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.LoginInfo;
import com.calvario.appshop.ui.UserAppInitThread;

/**
 * The host app's handle on the app-shop SDK: who the user is and which app id and channel the
 * host has. initData stores them where the SDK's screens, requests and receivers read them.
 */
public class HDBase {

	private final String uid;
	private final String channelId;
	private final String appId;

	public HDBase(Context context, String uid, String channelId, String appId) {
		this.uid = uid;
		this.channelId = channelId;
		this.appId = appId;
	}

	public void initData(Context context) {
		GlobalState.version = appId;
		LoginInfo.userName = uid;
		LoginInfo.channelId = channelId;
		LoginInfo.appId = appId;
		SharedPreferences.Editor editor = context.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE).edit();
		editor.putString("temp_appid", appId);
		editor.putString("temp_uid", uid);
		editor.putString("temp_channelid", channelId);
		editor.putString("temp_package", context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			editor.putString("temp_versionName", info.versionName);
			editor.putString("temp_versioncode", String.valueOf(info.versionCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.commit();
		new UserAppInitThread(this, context).start();
	}
}
