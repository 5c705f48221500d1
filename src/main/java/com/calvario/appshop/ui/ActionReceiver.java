package com.calvario.appshop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Hands this app's download broadcasts for the detail screen's app (the bar's tag) to the
 * screen's TaskHandler.
 */
public final class ActionReceiver extends BroadcastReceiver {
	final ActionHost host;

	ActionReceiver(ActionHost host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() == null || host.progressBar == null
				|| !context.getPackageName().equals(intent.getStringExtra("packname"))
				|| !intent.getStringExtra("downurl").equals(host.progressBar.getTag())) {
			return;
		}
		Message msg = host.taskHandler.obtainMessage(intent.getIntExtra("msgwhat", 0));
		msg.setData(intent.getExtras());
		host.taskHandler.sendMessage(msg);
	}
}
