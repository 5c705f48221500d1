package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDALMBC;

import java.util.HashMap;

/**
 * Ends a send: the receiver gets an empty package map again, so its next job can note packages.
 */
public class SendCompleteTask extends Thread {

	final HDALMBC owner;
	final Context context;

	public SendCompleteTask(HDALMBC owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		HDALMBC.setPackages(owner, new HashMap());
	}
}
