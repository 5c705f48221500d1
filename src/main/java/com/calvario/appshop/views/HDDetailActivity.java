package com.calvario.appshop.views;

import android.os.Bundle;

import com.calvario.appshop.ui.ActionHost;
import com.calvario.common.views.BaseActivity;

/**
 * The app detail screen: hosts the detail controller ActionHost for AppState's top item, opened
 * the way AppState's lastKey tells.
 */
public class HDDetailActivity extends BaseActivity {

	private ActionHost host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host = new ActionHost(this);
		if (isFinishing()) {
			return; // no app to show
		}
		setContentView(host.createView());
		host.start();
	}

	@Override
	protected void onDestroy() {
		if (host != null && host.receiver != null) {
			host.release();
			unregisterReceiver(host.receiver);
		}
		super.onDestroy();
	}
}
