/*
 * Thread that reads the private calvario_userAPP preferences. Only when StringHelper.isNotEmpty
 * rejects the isHave value (a missing key reads as "") does it log, set AppConfig's
 * userAppInitStarted to true and then call initUserApp. The flag is set before initUserApp runs.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvario.common.bean.HDBase;

/**
 * Sets up the user's app list unless the "isHave" preference already holds a value.
 */
public final class UserAppInitThread extends Thread {
	final HDBase baseInfo;
	final Context context;

	public UserAppInitThread(HDBase base, Context context) {
		super();
		this.baseInfo = base;
		this.context = context;
	}

	public final void run() {
		SharedPreferences userSharedPreferences = context.getSharedPreferences(
				"calvario_userAPP",
				0);
		if (!StringHelper.isNotEmpty(userSharedPreferences.getString(
				"isHave", ""))) {
			ResourceFinder helper = new ResourceFinder();
			helper.log("appInfo",
					"getAppsHashMap initUserApp");

			AppConfig.getInstance().userAppInitStarted = true;
			helper.initUserApp(context);
		}
	}
}
