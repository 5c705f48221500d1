package com.calvario.appshop.ui;

import com.calvario.common.service.HDALMBC;

import java.util.List;

/**
 * Sends a deep link's click report, then empties the list it was given.
 */
public class SendTask extends Thread {

	final HDALMBC owner;
	final List list;

	public SendTask(HDALMBC owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		HDALMBC.getLogger(owner).uploadRecords(HDALMBC.getContext(owner), list);
		list.clear();
	}
}
