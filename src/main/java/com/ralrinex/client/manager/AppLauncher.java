package com.ralrinex.client.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer for a downloaded APK, and launches an installed app.
 */
final class AppLauncher {

	private AppLauncher() {
	}

	/** False when the file is missing or no installer can be opened. */
	static boolean installApk(Context context, String path) {
		File apkFile = new File(path);
		if (!apkFile.isFile()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// From API 24 a file: URI may not leave the app; the installer gets a content: URI
			// from the manifest's FileProvider, with read permission.
			Uri uri = Uri.fromFile(apkFile);
			if (Build.VERSION.SDK_INT >= 24) {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** False when the package is not installed or has no launcher screen. */
	static boolean launchApp(String packageName, Context context) {
		Intent intent = packageName == null ? null
				: context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
