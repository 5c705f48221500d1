/*
 * Shows the three VIP service options and opens the suite chooser for the one tapped. onCreate
 * binds the three clickable containers and the description views. onResume sends a server
 * configuration request each time the screen comes back into view. onClick builds one Intent per
 * tap, tagged with a type code and a title resource.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.ServerConfigTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OpenServerActivity extends HeaderActivity implements
		View.OnClickListener {
	private ViewGroup quxianContainer;
	private ViewGroup gaofengContainer;
	private ViewGroup taocanContainer;
	/**
	 * Given to ServerConfigTask in onResume together with the request parameters.
	 */
	private Handler handler = new OpenServerHandler(this);

	TextView quxianDesc;
	TextView gaofengDesc;
	TextView taocanDesc;
	TextView serverDesc;
	LinearLayout visLayout;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ChooseSuiteActivity.class);

		// Each container maps to a type code from "1" to "3" and a title. The title is stored as
		// an int resource id, so the receiving activity must read it as an int, not a string. Only
		// these three views get this listener in onCreate.
		switch (v.getId()) {
		case R.id.ll_server_quxian:
			intent.putExtra("type", "1");
			intent.putExtra("TITLE", R.string.server_quxian_str);
			break;
		case R.id.ll_server_gaofeng:
			intent.putExtra("type", "2");
			intent.putExtra("TITLE", R.string.server_gaofeng_str);
			break;
		case R.id.ll_server_taocan:
			intent.putExtra("type", "3");
			intent.putExtra("TITLE", R.string.server_taocan_str);
			break;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_open_server);
		setTitleText(getResources().getString(
				R.string.account_open_vip_server_str));

		quxianContainer = (ViewGroup) findViewById(R.id.ll_server_quxian);
		gaofengContainer = (ViewGroup) findViewById(R.id.ll_server_gaofeng);
		taocanContainer = (ViewGroup) findViewById(R.id.ll_server_taocan);

		quxianDesc = (TextView) findViewById(R.id.server_quxian_shuoming);
		gaofengDesc = (TextView) findViewById(R.id.server_gaofeng_shuoming);
		taocanDesc = (TextView) findViewById(R.id.server_taocan_shuoming);
		serverDesc = (TextView) findViewById(R.id.server_shuoming);
		visLayout = (LinearLayout) findViewById(R.id.ll_vis);

		quxianContainer.setOnClickListener(this);
		gaofengContainer.setOnClickListener(this);
		taocanContainer.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from ChooseSuiteActivity, so the
		// configuration is fetched again each time. The fixed type "3" is added before
		// addAuthParams appends the account parameters.
		List<NameValuePair> params = new ArrayList();
		BasicNameValuePair nvp = new BasicNameValuePair("type", "3");
		params.add(nvp);

		RequestParams.addAuthParams(params);
		ServerConfigTask task = new ServerConfigTask(this, handler, params);
		task.run();
	}
}
