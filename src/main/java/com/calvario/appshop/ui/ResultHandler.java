package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The detail screen's load results: 11/-11 the cached detail (found or not), 22/-22 the fetched
 * one (or its failure).
 */
final class ResultHandler extends Handler {
	final ActionHost host;

	ResultHandler(ActionHost host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11 || msg.what == -11) {
			host.checkUpdateDate(msg.what);
		} else if (msg.what == 22 || msg.what == -22) {
			host.handleResult(msg.what, "");
		}
	}
}
