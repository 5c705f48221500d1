/*
 * Shows the chosen suite and the logged-in account's phone number, and submits a VIP charge with
 * the "alipay" pay way when the submit button is tapped. onCreate reads the Suite from the "SUITE"
 * extra and fills the views. onClick uses that suite's id to build the request, which is handed to
 * VipChargeRequest along with PayAlipayHandler.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.Suite;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.VipChargeRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayAlipayActivity extends HeaderActivity implements
		View.OnClickListener {

	Context context;
	private TextView accountView;
	private TextView infoView;
	private TextView suiteView;
	private TextView moneyView;
	private Suite suite;

	Handler handler = new PayAlipayHandler(this);

	@Override
	public void onClick(View v) {
		// Only the submit button is registered, so every click is a payment attempt. cid and
		// Pay_way go in first, then addAuthParams appends the account parameters.
		List<NameValuePair> params = new ArrayList();

		BasicNameValuePair nvp = new BasicNameValuePair("cid", suite.getSid());
		params.add(nvp);
		nvp = new BasicNameValuePair("Pay_way", "alipay");
		params.add(nvp);

		RequestParams.addAuthParams(params);

		VipChargeRequest task = new VipChargeRequest(this, handler, params);
		task.run();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_alipay);
		setTitleText(getResources().getString(R.string.prepaid_alipay));

		context = this;

		accountView = (TextView) findViewById(R.id.tv_account);
		suiteView = (TextView) findViewById(R.id.tv_suite);
		infoView = (TextView) findViewById(R.id.tv_info);
		moneyView = (TextView) findViewById(R.id.tv_money);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		// The caller must supply extras holding a Suite under "SUITE", because the lines below use
		// it without a null check.
		suite = (Suite) getIntent().getExtras().getSerializable("SUITE");

		ApplicationContext ctx = (ApplicationContext) getApplication();
		accountView.setText(ctx.getLoginUser().getPhoneNumber());
		moneyView.setText(suite.getMoney() + "元");

		// Uses the same three label strings as OpenServerActivity for type codes "1" to "3". Any
		// other code leaves the suite label as it is in the layout.
		String type = suite.getType();
		if (type.equals("1")) {
			suiteView
					.setText(getResources().getString(R.string.server_quxian_str));
		} else if (type.equals("2")) {
			suiteView.setText(getResources().getString(
					R.string.server_gaofeng_str));
		} else if (type.equals("3")) {
			suiteView
					.setText(getResources().getString(R.string.server_taocan_str));
		}

		infoView.setText(suite.getDescribe());
	}
}
