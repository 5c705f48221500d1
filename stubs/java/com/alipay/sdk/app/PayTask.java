package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (a billing service; no reachable registry serves it, and it is
 * not rebuilt). No payment service stands behind it: every order is answered unpaid, with
 * resultStatus 4000, and nothing is charged.
 */
public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Blocks as the real SDK does, so it is called off the main thread. */
	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={支付未完成};result={}";
	}
}
