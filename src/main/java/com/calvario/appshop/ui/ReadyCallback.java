package com.calvario.appshop.ui;

/**
 * Told, by the key it was kept under, that the download it waited for is the detail screen's app.
 */
public interface ReadyCallback {
	void onReady(String key);
}
