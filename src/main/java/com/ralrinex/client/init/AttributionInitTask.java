/*
 * Initializes AttributionDBHelper with the given context on whatever thread runs it.
 * ApplicationContext.onCreate submits it to RequestManager under the name 20010. Any Exception is
 * printed and not rethrown.
 */
package com.ralrinex.client.init;

import android.content.Context;

import com.ralrinex.client.db.AttributionDBHelper;

public final class AttributionInitTask implements Runnable {
	private Context context;
	
	public AttributionInitTask(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			AttributionDBHelper.init(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
