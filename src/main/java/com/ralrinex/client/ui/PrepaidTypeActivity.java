/*
 * Offers four ways to pay for the suite received in the "SUITE" extra. Two prepaid card options
 * and the alipay option each open a payment screen with the suite. The currency option shows a
 * confirm dialog with the suite's currency cost. payWithCurrency sends the "shuobi" charge request
 * using this activity's handler. onCreate closes the screen at once if no suite is supplied.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.Suite;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.VipChargeRequest;
import com.ralrinex.library.widget.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PrepaidTypeActivity extends HeaderActivity implements
		View.OnClickListener {
	Suite suite;
	Handler handler = new PrepaidResultHandler(this);
	/**
	 * Loaded from the card-type array. Indices 1 and 2 are passed to PayCardsActivity, which
	 * checks for index 1 to choose its logo.
	 */
	private String[] cardTypeValues;

	// Pays the selected suite with the account's currency balance
	static void payWithCurrency(PrepaidTypeActivity activity) {
		List<NameValuePair> params = new ArrayList();
		BasicNameValuePair nvp = new BasicNameValuePair("Cid", String.valueOf(activity.suite.getSid()));
		params.add(nvp);
		nvp = new BasicNameValuePair("Pay_way", "shuobi");
		params.add(nvp);
		nvp = new BasicNameValuePair("Bank", "");
		params.add(nvp);
		RequestParams.addAuthParams(params);
		VipChargeRequest task = new VipChargeRequest(activity, activity.handler, params, "shuobi");
		task.run();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_cmcc:
			Bundle bundle = new Bundle();
			bundle.putSerializable("SUITE", suite);
			// A String is Serializable, so PayCardsActivity can read this value back with
			// getString.
			bundle.putSerializable("cardTypeValue", cardTypeValues[1]);
			Intent intent = new Intent(this, PayCardsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_union:
			bundle = new Bundle();
			bundle.putSerializable("SUITE", suite);
			bundle.putSerializable("cardTypeValue", cardTypeValues[2]);
			intent = new Intent(this, PayCardsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_alipay:
			bundle = new Bundle();
			bundle.putSerializable("SUITE", suite);
			intent = new Intent(this, PayAlipayActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_bi:
			String bi = suite.getCurrency();
			// The dialog is given the shared handler. The amount shown is taken directly from the
			// suite's currency value.
			ActionDialog dialog = new PrepaidConfirmDialog(this, this, handler);
			dialog.setDetail("将扣除您" + bi + "说币");
			dialog.setButtonTexts("取消", "确认");
			dialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_prepaid_type);
		setTitleText(getResources().getString(R.string.prepaid_type));

		suite = (Suite) getIntent().getExtras().getSerializable("SUITE");

		// When the extra holds no suite, the screen closes and the return stops onCreate before
		// any listeners are bound.
		if (suite == null) {
			finish();
			return;
		}

		cardTypeValues = getResources().getStringArray(R.array.cradTypeValue);

		findViewById(R.id.ll_cmcc).setOnClickListener(this);
		findViewById(R.id.ll_union).setOnClickListener(this);
		findViewById(R.id.ll_alipay).setOnClickListener(this);
		findViewById(R.id.ll_bi).setOnClickListener(this);
	}
}
