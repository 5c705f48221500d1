package com.calvario.appshop.ui;

import android.content.Context;

import java.io.File;

/**
 * Where the app-shop SDK keeps its files: kind 1 is the downloaded apps.
 */
public class StorageHelper {

	private final File dir;

	public StorageHelper(Context context, int kind) {
		dir = new File(context.getFilesDir(), kind == 1 ? "calvario_apk" : "calvario_files");
	}

	public File resolveFile(String name) {
		return new File(dir, name);
	}
}
