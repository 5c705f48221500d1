package com.calvario.appshop.ui;

import com.calvario.common.service.HDALMBC;

/**
 * The clock receiver's worker: sends the reports of the packages its job has noted.
 */
public class ClockRunnable implements Runnable {

	final HDALMBC owner;

	public ClockRunnable(HDALMBC owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HDALMBC.sendPendingPackages(owner);
	}
}
