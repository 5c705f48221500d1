package com.calvario.common.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.calvario.appshop.views.HD30ViewActivity;
import com.calvario.appshop.views.HDBrowserActivity;
import com.calvario.appshop.views.HDDetailActivity;
import com.calvario.appshop.views.HDTabActivity;
import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.ClockRunnable;
import com.calvario.appshop.ui.AppBaseInfo;
import com.calvario.appshop.ui.JobThread;
import com.calvario.appshop.ui.ListSendTask;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.appshop.ui.SendCompleteTask;
import com.calvario.appshop.ui.SendTask;
import com.calvario.appshop.ui.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HDALMBC extends BroadcastReceiver {
	private String tag = "HDALMBC";
	private ResourceFinder logger = new ResourceFinder();
	private String clockAction = "com.calvario.hdSDK.action.ELITOR_CLOCK";
	private Context context = null;
	private Thread worker = new Thread(new ClockRunnable(this));
	private HashMap packages = new HashMap();

	private void startWorker() {
		if(!worker.isAlive()){
			worker.run();
		}
	}

	private void resetClockAlarm(Context context, String action) {
		// 获取定时管理器
		Intent i = new Intent(clockAction).setPackage(context.getPackageName());
		Bundle bundle = new Bundle();
		String packname = logger.getAppPackageName(context);
		bundle.putString("packname", packname);
		logger.log("battery", "enter alarm set");
		i.putExtras(bundle);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		
		am.cancel(sender);
		
		boolean enable = logger.isClockEnabled(context);
		if (enable) {
			logger.log("battery", "set repeating alarm");
			long now = System.currentTimeMillis();
			long clockingInterval = 900000L;
			am.setRepeating(AlarmManager.RTC_WAKEUP, now, clockingInterval, sender);
		}
	}
	
	private void handleIntentAction(Intent intent) {
		if(intent != null){
			String packagename = "";
			String id = "";
			String url = "";
			String type = "";
			String source = "";
			String action = intent.getStringExtra("action");
			logger.log("", "action="+action);
			if (action != null && !"null".equals(action)) {
				String[] actions = action.split("&");
				logger.log("", "actions="+actions);
				for (int j = 0; j < actions.length; j++) {
					if (actions[j].contains("id=")) {
						id = actions[j].replace("id=", "");
						logger.log("", "id="+id);
					} else if (actions[j].contains("url=")) {
						url = actions[j].replace("url=", "");
						logger.log("", "url="+url);
					} else if (actions[j].contains("type=")) {
						type = actions[j].replace("type=", "");
						logger.log("", "type="+type);
					} else if (actions[j].contains("source=")) {
						source = actions[j].replace("source=", "");
						logger.log("", "source="+source);
					} else if (actions[j].contains("packagename=")) {
						packagename = actions[j].replace("packagename=", "");
						logger.log("", "packagename="+packagename);
					}
				}
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null && "".equals(packagename)) {
				packagename = bundle.getString("packagename");
			}
			if (bundle != null && "".equals(type)) {
				type = bundle.getString("type");
			}
			if (bundle != null && "".equals(source)) {
				source = bundle.getString("source");
			}
			if (bundle != null && "".equals(id)) {
				id = bundle.getString("id");
			}
			if (bundle != null && "".equals(url)) {
				url = bundle.getString("url");
			}
			if (packagename != null && StringHelper.isNotEmpty(packagename) && packagename.equals(context.getPackageName())) {
				AppDetailInfo app = new AppDetailInfo();
				app.setAdClickType(type);
				AppState.getInstance().defaultCode = source;
				if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("1")) {
					app.setAdId(id);
					AppState.getInstance().topItem = app;
					AppState.getInstance().lastKey = "19";
					Intent imageIntent = new Intent();
					imageIntent.putExtra("isBC", true);
					imageIntent.setClass(context, HDDetailActivity.class);
					imageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(imageIntent);
				} else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("2")) {
					String[] arr = url.split("\u00a7");
					List<AppDetailInfo> c = new ArrayList<AppDetailInfo>();
					for (int k = 0; k < arr.length; k++) {
						AppDetailInfo a = new AppDetailInfo();
						a.setDownloadUrl(arr[k]);
						a.setPackageName("bigimgOF_RecomClick");
						c.add(a);
					}
					AppState.getInstance().items = c;
					AppState.getInstance().count = 0;

					Intent lunboIntent = new Intent();
					AppState.getInstance().lastValue = "bigimg";
					lunboIntent.setClass(context, HD30ViewActivity.class);
					lunboIntent.putExtra("isBC", true);
					lunboIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(lunboIntent);
				} else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("3")) {
					// 广告链接
					Intent linkIntent = new Intent(context, HDBrowserActivity.class);
					linkIntent.putExtra("isBC", true);
					linkIntent.putExtra("url", url);
					linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(linkIntent);
				} else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("5")) {
					//插屏
					app.setAdId(id);
					Intent launchIntent = new Intent(context, HD30ViewActivity.class);
					launchIntent.putExtra("isBC", true);
					Bundle b = new Bundle();
					b.putString("fromView", "32");
					b.putString("keywords", app.getAppName());
					b.putString("p_recomid", app.getName());
					b.putString("keyid", app.getDownloadUrl());
					b.putString("inid", app.getPackageName());
					b.putString("adclicktype", app.getAdClickType());
					launchIntent.putExtras(b);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("6")) {
					//插屏
					app.setAdId(id);
					Intent launchIntent = new Intent(context, HD30ViewActivity.class);
					launchIntent.putExtra("isBC", true);
					Bundle b = new Bundle();
					b.putString("fromView", "32");
					b.putString("keywords", app.getAppName());
					b.putString("p_recomid", app.getName());
					b.putString("keyid", app.getDownloadUrl());
					b.putString("inid", app.getPackageName());
					b.putString("adclicktype", app.getAdClickType());
					launchIntent.putExtras(b);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				} else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("7")) {
					// 专题
					Intent launchIntent = new Intent(context, HDTabActivity.class);
					launchIntent.putExtra("isBC", true);
					launchIntent.putExtra("tabindex", Long.valueOf(id));
					Bundle b = new Bundle();
					SharedPreferences preferences = context.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE);
					b.putString("appid", preferences.getString("temp_appid", "YOUR_APP_ID"));
					b.putString("uid", preferences.getString("temp_uid", ""));
					b.putString("channelid", preferences.getString("temp_channelid", ""));
					b.putString("package", preferences.getString("temp_package", "com.calvario.sample"));
					b.putString("versionName", preferences.getString("temp_versionName", ""));
					b.putString("versioncode", preferences.getString("temp_versioncode", ""));
					launchIntent.putExtras(b);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}
				List<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
				AppBaseInfo downRecord = new AppBaseInfo();
				if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("5")) {
					downRecord.setRating("15");
				} else if (StringHelper.isNotEmpty(app.getAdClickType()) && app.getAdClickType().equals("6")) {
					downRecord.setRating("16");
				}
				else 
				{
					downRecord.setRating("6");
				}
				if(app.getSetupStatus() == 3){
					downRecord.setAuthor("111");
				}else{
					downRecord.setAuthor("0");
				}
				downRecord.setName(app.getReqId());
				downRecord.setPackageName(app.getAdId());
				downRecord.setCategory(app.getMenuId());
				list.add(downRecord);
				new SendTask(HDALMBC.this, list).start();
			}
		}
	}

	private void sendPendingPackages() {
		if (packages != null && packages.size() > 0) {
			logger.log(tag, "=====+++++ 应该要去发送service ++++=====");
			send(context);
		}
	}
	
	public void doJob(Context context, ActivityManager am) {
		new JobThread(HDALMBC.this, context, am).start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = "";
		Bundle bundle = null;
		if(intent != null){
			action = intent.getAction();
			bundle = intent.getExtras();
		}
		logger.log(tag, "==action名称是==" + action + "====");
		
		// 系统状态变化时重设定时器
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)
				|| action.equals("android.intent.action.REBOOT")
				|| action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
				|| action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)
				|| action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)
				|| action.equals(Intent.ACTION_POWER_CONNECTED)
				|| action.equals(Intent.ACTION_POWER_DISCONNECTED)
				|| action.equals(Intent.ACTION_SCREEN_ON)
				|| action.equals(Intent.ACTION_SCREEN_OFF)
				|| action.equals("apkplug.android.intent.action.BOOT_COMPLETED")
				|| action.equals("apkplug.android.intent.action.REBOOT")
				|| action.equals("apkplug.android.net.conn.CONNECTIVITY_CHANGE")
				|| action.equals("apkplug.android.intent.action.AIRPLANE_MODE")
				|| action.equals("apkplug.android.intent.action.INPUT_METHOD_CHANGED")
				|| action.equals("apkplug.android.intent.action.ACTION_POWER_CONNECTED")
				|| action.equals("apkplug.android.intent.action.ACTION_POWER_DISCONNECTED")
				|| action.equals("apkplug.android.intent.action.SCREEN_ON")
				|| action.equals("apkplug.android.intent.action.SCREEN_OFF")) {
			resetClockAlarm(context, action);
		}
		else if (action.equals(clockAction) || action.equals("apkplug." + clockAction)) {
			if (bundle != null) {
				String packname = bundle.getString("packname");
				logger.log("battery", "enter elitor clock");
				if (packname != null && packname.equals(logger.getAppPackageName(context))) {
					ActivityManager am = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					doJob(context, am);
				}
			}
			boolean enable = logger.isClockEnabled(context);
			if (!enable) {
				logger.log("battery", "stop repeating alarm");
				resetClockAlarm(context, action);
			}
		} 
		//应用推荐跳转
		else if (intent.getAction().equals("com.calvario.hdSDK.action.ENTERJZ") || intent.getAction().equals("apkplug." + "com.calvario.hdSDK.action.ENTERJZ")) {
			handleIntentAction(intent);
		}
		
	}

	/**
	 * 根据已记录的包名生成上报记录并启动发送任务
	 * 
	 * @param context
	 */
	public void send(Context context) {
		CacheDbManager store = new CacheDbManager(context);
		if (packages != null && !packages.isEmpty()) {
			List<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
			Set<Map.Entry<String, String>> set = packages.entrySet();
			for (Map.Entry<String, String> entry : set) {
				String packagename = entry.getKey();
				logger.log(tag, "----packagename----" + packagename);
				HashMap map = store.queryDownloadInfoByPackage(packagename);
				if (map == null|| map.isEmpty()) {
					continue;
				}
				AppBaseInfo record = new AppBaseInfo();
				record.setRating((String) (map.get("clicktype")));
				record.setAuthor("3");
				record.setName((String) (map.get("reqid")));
				record.setPackageName((String) (map.get("adid")));
				record.setCategory((String) (map.get("menuid")));
				list.add(record);
			}
			if (list.size() > 0) {
				new ListSendTask(HDALMBC.this, context, list).start();
			}
			packages.clear();
			packages = null;
		}
		new SendCompleteTask(HDALMBC.this, context).start();
	}

	/*
	 * The receiver's state and steps, for its helper threads in com.calvario.appshop.ui.
	 */
	public static ResourceFinder getLogger(HDALMBC receiver) {
		return receiver.logger;
	}

	public static Context getContext(HDALMBC receiver) {
		return receiver.context;
	}

	public static HashMap getPackages(HDALMBC receiver) {
		return receiver.packages;
	}

	public static void setPackages(HDALMBC receiver, HashMap packages) {
		receiver.packages = packages;
	}

	public static void startWorker(HDALMBC receiver) {
		receiver.startWorker();
	}

	public static void sendPendingPackages(HDALMBC receiver) {
		receiver.sendPendingPackages();
	}
}
