package com.calvario.appshop.ui;

/**
 * Fetches the detail screen's app from the server off the UI thread.
 */
final class LoadDetailThread extends Thread {
	final ActionHost host;

	LoadDetailThread(ActionHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.fetchData();
	}
}
