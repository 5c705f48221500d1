package com.calvario.common.bean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;

import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.LoginInfo;
import com.calvario.appshop.ui.UserAppInitThread;
import com.calvario.common.service.HDALMBC;
import com.calvario.common.service.HDSetupBC;

/**
 * The host app's handle on the app-shop SDK: who the user is and which app id and channel the
 * host has. initData stores them where the SDK's screens, requests and receivers read them.
 */
public class HDBase {

	private final String uid;
	private final String channelId;
	private final String appId;
	private static Context receiversRegisteredIn;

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
		registerReceivers(context.getApplicationContext());
	}

	/**
	 * Once an application: the system events that reach no receiver declared in the manifest (all of
	 * them from Android 8 on, the screen's always) go to the SDK's receivers registered here.
	 */
	private static void registerReceivers(Context context) {
		if (receiversRegisteredIn == context) {
			return;
		}
		receiversRegisteredIn = context;
		IntentFilter events = new IntentFilter(Intent.ACTION_SCREEN_ON);
		events.addAction(Intent.ACTION_SCREEN_OFF);
		events.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		events.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		events.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
		events.addAction(Intent.ACTION_POWER_CONNECTED);
		events.addAction(Intent.ACTION_POWER_DISCONNECTED);
		context.registerReceiver(new HDALMBC(), events);
		if (Build.VERSION.SDK_INT >= 26) {
			IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
			packages.addDataScheme("package");
			context.registerReceiver(new HDSetupBC(), packages);
		}
	}
}
