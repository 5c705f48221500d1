/*
 * Lets WXEntryHandler start a thread that runs ThumbLoader's download for the handler's activity.
 */
package com.ralrinex.wxapi;

final class ThumbLoaderTask implements Runnable {
	final WXEntryHandler handler;
	ThumbLoaderTask(WXEntryHandler handler) {
		this.handler = handler;
	}
    @Override
    public final void run() {
        new ThumbLoader(handler.activity).run();
    }
}
