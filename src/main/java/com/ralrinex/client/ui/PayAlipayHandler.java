package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ralrinex.client.entity.AlipayInfo;
import com.ralrinex.client.util.RsaSigner;
import com.ralrinex.library.util.ToastUtil;

import java.net.URLEncoder;

/**
 * Takes the Alipay charge reply (10180). A refusal toasts the server's message. An order
 * (AlipayInfo) is signed and handed to Alipay's SDK on a worker thread; its answer comes back as
 * PAY_RESULT and is shown: resultStatus 9000 is paid, anything else is not.
 */
final class PayAlipayHandler extends Handler implements Runnable
{
	static final int PAY_RESULT = 1;

	final PayAlipayActivity activity;
	private String payInfo;

	PayAlipayHandler(PayAlipayActivity activity)
	{
		this.activity = activity;
	}

	/** The SDK's order string: quoted fields joined by '&', then the URL-encoded RSA sign. */
	static String orderInfo(AlipayInfo info)
	{
		String order = "partner=\"" + info.getPartnerId() + "\"&seller_id=\"" + info.getSellerId()
				+ "\"&out_trade_no=\"" + info.getOrderid() + "\"&subject=\"" + info.getTitle()
				+ "\"&body=\"" + info.getBody() + "\"&total_fee=\"" + info.getTotal_fee()
				+ "\"&notify_url=\"" + info.getNotify()
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = RsaSigner.sign(order, info.getRsaKey());
		return order + "&sign=\"" + (sign == null ? "" : URLEncoder.encode(sign)) + "\"&sign_type=\"RSA\"";
	}

	/** Runs on the worker thread: the SDK call blocks until the payment ends. */
	@Override
	public final void run()
	{
		obtainMessage(PAY_RESULT, new PayTask(activity).pay(payInfo)).sendToTarget();
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == PAY_RESULT)
		{
			if (((String) msg.obj).contains("resultStatus={9000}"))
				ToastUtil.showCustomToast(activity, "支付成功!");
			else
				ToastUtil.showToast(activity, "支付未完成,请重试!");
		}
		else if (msg.what == 10180 && msg.arg1 == 0)
		{
			if (msg.arg2 != 0)
			{
				ToastUtil.showToast(activity, (String) msg.obj);
			}
			else
			{
				payInfo = orderInfo((AlipayInfo) msg.obj);
				new Thread(this).start();
			}
		}
	}
}
