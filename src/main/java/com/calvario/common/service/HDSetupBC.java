package com.calvario.common.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.ViewState;
import com.calvario.appshop.ui.AppBaseInfo;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.DownloadTask;
import com.calvario.appshop.ui.PackageRecordTask;
import com.calvario.appshop.ui.RemoveRecordTask;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.appshop.ui.SaveRecordTask;
import com.calvario.appshop.ui.StringHelper;
import com.calvario.appshop.ui.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HDSetupBC extends BroadcastReceiver {
	private ResourceFinder logger = new ResourceFinder();
	private String tag = "HDSetupBC";

	private void handlePackageEvent(Context context, Intent intent, String opt) {
		String packageName = intent.getDataString();
		packageName = packageName.replaceAll("package:", "");
		StringBuffer bf = new StringBuffer(50);
		bf.append(packageName);
		logger.log(tag, "----------包名是:" + bf + "|action名称是="
				+ intent.getAction());
		CacheDbManager store = new CacheDbManager(context);
		HashMap map = store.queryDownloadInfoByPackage(packageName);
		
		new PackageRecordTask(HDSetupBC.this, context).start();
		
		if ((opt.equals("added")) || (opt.equals("install"))) {
			if (map != null && !map.isEmpty()) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				String advertid = (String) map.get("adid");
				if(StringHelper.isNotEmpty(advertid)){
					nm.cancel(Integer.parseInt(advertid));
				}
				store.deletePush(advertid);
				String clickType = (String) map.get("clicktype");
				List<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
				AppBaseInfo recommendRecord = new AppBaseInfo();
				recommendRecord.setRating(clickType);
				recommendRecord.setAuthor("2");
				recommendRecord.setName((String) (map.get("reqid")));
				recommendRecord.setPackageName((String) (map.get("adid")));
				recommendRecord.setCategory((String) (map.get("menuid")));
				recommendRecord.setDownloadUrl((String) (map.get("p_recomid")));
				recommendRecord.setSize((String) (map.get("keyid")));
				recommendRecord.setVersionName((String) (map.get("inid")));
				list.add(recommendRecord);
				new SaveRecordTask(HDSetupBC.this, store, bf, context, list).start();
				
				// 先加载进度景
				ViewState dp = new ViewState();
				dp.setScrollX(0);
				dp.setScrollY(0);
				dp.setSelectedIndex(2);
				GlobalState.viewStates
						.put(map.get("downpath"), dp);
				
				// 以广播方式点亮进度显示
				Intent i = new Intent();
				i.setAction("com.calvario.hdSDK.action.DOWNLOAD");
				Bundle bundle = new Bundle();
				bundle.putString("packname", logger.getAppPackageName(context));
				bundle.putString("downurl", (String) map.get("downpath"));
				bundle.putInt("downsize", 2);
				bundle.putInt("filesize", 2);
				bundle.putInt("msgwhat", 2);
				i.putExtras(bundle);
				context.sendBroadcast(i);
				
				DownloadTask dt = new DownloadTask(context, packageName, 60, clickType);
				TaskScheduler taskManager = new TaskScheduler(context);
				taskManager.schedule(dt, 5000);
			}
		} else if (opt.equals("removed")) {
			if (map == null || map.isEmpty()) {
				return;
			}
			store.deleteStore((String) (map.get("adid")));
			List<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
			AppBaseInfo recommendRecord = new AppBaseInfo();
			recommendRecord.setRating((String) (map.get("clicktype")));
			recommendRecord.setAuthor("4");
			recommendRecord.setName((String) (map.get("reqid")));
			recommendRecord.setPackageName((String) (map.get("adid")));
			recommendRecord.setCategory((String) (map.get("menuid")));
			recommendRecord.setDownloadUrl((String) (map.get("p_recomid")));
			recommendRecord.setSize((String) (map.get("keyid")));
			recommendRecord.setVersionName((String) (map.get("inid")));
			list.add(recommendRecord);
			new RemoveRecordTask(HDSetupBC.this, store, bf, context, list).start();
			
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		logger.log(tag, "====action名称是====" + intent.getAction() + "====");
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			handlePackageEvent(context,intent,"added");
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
			handlePackageEvent(context,intent,"install");
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			handlePackageEvent(context,intent,"removed");
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) {
			// 应用变更，不处理
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// 应用替换，不处理
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_RESTARTED)) {
			// 应用重启，不处理
		}
	}
	
	/**
	 * The receiver's helper, for its helper threads in com.calvario.appshop.ui.
	 */
	public static ResourceFinder getLogger(HDSetupBC receiver) {
		return receiver.logger;
	}
}
