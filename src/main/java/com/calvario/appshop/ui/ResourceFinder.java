package com.calvario.appshop.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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
	/*
	 * The screens' members: resources by name, units, images, formats, the network, opening an
	 * app's detail and sending the screens' reports.
	 */

	private int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public View inflate(Context context, String layout) {
		return LayoutInflater.from(context).inflate(findLayout(context, layout), null);
	}

	/**
	 * The view with this id name inside parent, or null.
	 */
	public View findView(Context context, String name, View parent) {
		return parent.findViewById(id(context, name, "id"));
	}

	public int findLayout(Context context, String name) {
		return id(context, name, "layout");
	}

	public int findStyle(Context context, String name) {
		return id(context, name, "style");
	}

	public int getDrawableId(Context context, String name) {
		return id(context, name, "drawable");
	}

	public int getColorId(Context context, String name) {
		return id(context, name, "color");
	}

	/**
	 * An anim resource: the tip animations, the loading spinner and the download buttons'
	 * selectors are filed under anim.
	 */
	public int getResourceId(Context context, String name) {
		return id(context, name, "anim");
	}

	/**
	 * The screen's height in pixels, as decimal text.
	 */
	public String getScreenHeight(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
	}

	public int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * A width given for a 480 pixel wide screen, on this screen.
	 */
	public int getScaledWidth(Context context, float base) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels * base / 480f);
	}

	/**
	 * A height given for an 800 pixel high screen, on this screen.
	 */
	public int getScaledHeight(Context context, float base) {
		return (int) (context.getResources().getDisplayMetrics().heightPixels * base / 800f);
	}

	public StateListDrawable createSelector(Context context, int normal, int pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] {android.R.attr.state_pressed}, context.getResources().getDrawable(pressed));
		selector.addState(new int[] {}, context.getResources().getDrawable(normal));
		return selector;
	}

	/**
	 * "_NO_NETWORK", "_WIFI_NETWORK" or "_MOBILE_NETWORK".
	 */
	public String getNetworkType(Context context) {
		String type = getNetType(context);
		if (type.equals("-1")) {
			return "_NO_NETWORK";
		}
		return type.equals(String.valueOf(ConnectivityManager.TYPE_WIFI)) ? "_WIFI_NETWORK" : "_MOBILE_NETWORK";
	}

	/**
	 * The bitmap with corners rounded by radius pixels.
	 */
	public Bitmap blurBitmap(Bitmap bitmap, int radius) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	/**
	 * An app size in KB as "512K" or "2.0M"; other text as it is.
	 */
	public String formatSize(String kb) {
		try {
			long k = Long.parseLong(kb.trim());
			return k < 1024 ? k + "K" : String.format(Locale.US, "%.1fM", k / 1024f);
		} catch (Exception e) {
			return kb == null ? "" : kb;
		}
	}

	/**
	 * A download count, in units of ten thousand (\u4e07) from 10000 on; other text as it is.
	 */
	public String formatDownloads(String count) {
		try {
			long n = Long.parseLong(count.trim());
			return n < 10000 ? String.valueOf(n) : String.format(Locale.US, "%.1f\u4e07", n / 10000f);
		} catch (Exception e) {
			return count == null ? "" : count;
		}
	}

	/**
	 * Marks each app's setup status: 3 when an older version is installed, 2 when it is
	 * installed, else 0. The list is returned.
	 */
	public List applyDownloadStates(Context context, List apps, String menuId) {
		PackageManager pm = context.getPackageManager();
		for (Object o : apps) {
			AppDetailInfo app = (AppDetailInfo) o;
			try {
				PackageInfo p = pm.getPackageInfo(app.getAppPackageName(), 0);
				app.setSetupStatus(p.versionCode < app.getAppCode() ? 3 : 2);
			} catch (Exception e) {
				app.setSetupStatus(0);
			}
		}
		return apps;
	}

	/**
	 * The app with its setup status marked as applyDownloadStates marks it.
	 */
	public AppDetailInfo buildAppInfo(Context context, AppDetailInfo app) {
		applyDownloadStates(context, Collections.singletonList(app), null);
		return app;
	}

	/**
	 * Notes the app and how it was reached (code) as the one the detail screen shows, and opens it.
	 */
	public void recordClick(Activity activity, AppDetailInfo app, String code) {
		AppState.getInstance().topItem = app;
		AppState.getInstance().lastKey = code;
		activity.startActivity(new Intent().setClassName(activity, "com.calvario.appshop.views.HDDetailActivity"));
	}

	/**
	 * Shows the images of the apps in the image viewer, from index start.
	 */
	public void showList(Activity activity, int start, List apps) {
		AppState.getInstance().items = apps;
		AppState.getInstance().count = start;
		AppState.getInstance().lastValue = "bigimg";
		activity.startActivity(new Intent().setClassName(activity, "com.calvario.appshop.views.HD30ViewActivity"));
	}

	/**
	 * The code a placement's clicks are reported and its detail opened with: the base code plus
	 * the placement's tag, both numbers ("2000" and "3" give "2003").
	 */
	public String buildSourceId(String base, String tag) {
		return String.valueOf(Long.parseLong(base) + Long.parseLong(tag));
	}

	/**
	 * Sends click reports. Run off the UI thread.
	 */
	public void uploadRecords(Context context, List reports) {
		try {
			RequestFactory.create(context).sendClickReport(context, reports);
		} catch (Exception e) {
			log("ResourceFinder", "click report not sent: " + e);
		}
	}

	/**
	 * Sends show reports. Run off the UI thread.
	 */
	public void uploadBatch(Context context, List reports) {
		try {
			RequestFactory.create(context).sendShowReport(context, reports);
		} catch (Exception e) {
			log("ResourceFinder", "show report not sent: " + e);
		}
	}

	/**
	 * Notes the installed apps, once per install of the SDK.
	 */
	public void initUserApp(Context context) {
		initialize(context);
		context.getSharedPreferences("calvario_userAPP", Context.MODE_PRIVATE).edit().putString("isHave", String.valueOf(installed.size())).commit();
	}

	/**
	 * Whether the clock's job has work: the use of the apps the SDK downloaded is reported while
	 * there are downloads.
	 */
	public boolean isClockEnabled(Context context) {
		return !new CacheDbManager(context).loadAllDownloads().isEmpty();
	}

	public String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The file name a download is saved under: the last part of its URL.
	 */
	public String resolveApkName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
