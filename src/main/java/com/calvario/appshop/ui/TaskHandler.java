package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows a download broadcast on the detail screen's bar: 1 progress (install when done), 2 open,
 * 3 installing, -3 waiting, -1/-4 failed and -2 install failed (with their error text).
 */
final class TaskHandler extends Handler {
	final ActionHost host;

	TaskHandler(ActionHost host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		int downSize = msg.getData().getInt("downsize");
		int fileSize = msg.getData().getInt("filesize");
		String label;
		switch (msg.what) {
		case 1:
			label = downSize < fileSize ? "\u6682\u505c" : "\u5b89\u88c5";
			host.progressBar.setMax(fileSize);
			host.progressBar.setProgress(downSize);
			break;
		case 2:
			label = "\u6253\u5f00";
			break;
		case 3:
			label = "\u5b89\u88c5\u4e2d";
			break;
		case -3:
			label = "\u7b49\u5f85\u4e2d";
			break;
		case -2:
			label = "\u5b89\u88c5";
			break;
		case -1:
		case -4:
			label = "\u7ee7\u7eed";
			host.progressBar.setProgress(0);
			break;
		default:
			return;
		}
		if (msg.what < 0 && msg.what != -3) {
			Toast.makeText(host.activity, msg.getData().getString("error"), Toast.LENGTH_LONG).show();
		}
		host.progressBar.setText_label(label);
	}
}
