package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (no reachable registry serves it; the service is not rebuilt):
 * page resume and pause events are taken and sent nowhere.
 */
public class StatsAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
