package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDALMBC;

import java.util.List;

/**
 * Sends the reports of the downloaded apps found running, then empties the list it was given.
 */
public class ListSendTask extends Thread {

	final HDALMBC owner;
	final Context context;
	final List list;

	public ListSendTask(HDALMBC owner, Context context, List list) {
		this.owner = owner;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		HDALMBC.getLogger(owner).uploadRecords(context, list);
		list.clear();
	}
}
