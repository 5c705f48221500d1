package com.calvario.appshop.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper of the app-shop SDK for the host app's settings, resources, network and installed
 * packages.
 */
public class ResourceFinder {

	private static Set<String> installed;

	/**
	 * Reads the names of the installed packages that isAppInstalled answers from.
	 */
	public void initialize(Context context) {
		Set<String> names = new HashSet<String>();
		for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
			names.add(p.packageName);
		}
		installed = names;
	}

	/**
	 * The SDK's app id: the one stored with the server's tid, else the host's login.
	 */
	public String getAppId(Context context) {
		return context.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE).getString("appid", LoginInfo.appId);
	}

	public void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * The active connection's ConnectivityManager type as text ("1" Wi-Fi, "0" mobile, "7"
	 * Bluetooth ...), or "-1" without a connection.
	 */
	public String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "-1" : String.valueOf(info.getType());
	}

	/**
	 * A string resource of the host app by name, or "" when there is none.
	 */
	public String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	public boolean isAppInstalled(Context context, String packageName) {
		if (installed == null) {
			initialize(context);
		}
		return installed.contains(packageName);
	}
}
