/*
 * Shows the logged-in user's profile and sends two setting rows to the suite chooser. onCreate
 * fills the avatar, nickname and phone number from the ApplicationContext login user. Each
 * onResume sends a MyInfoTask with auth parameters, and its results come back through the handler.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.db.User;
import com.ralrinex.client.task.MyInfoTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.support.ImageUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AccountActivity extends HeaderActivity implements View.OnClickListener{
	/**
	 * Built with this activity and passed to MyInfoTask in onResume; balance and the two showtime
	 * views are bound in onCreate but are not filled anywhere in this class.
	 */
	private Handler handler = new AccountActivityHandler(this);
	private ImageView headImage;
	private TextView nickName;
	private TextView phoneNumber;
	TextView showtimeQxText;
	TextView showtimeText;
	TextView balance;
	@Override
	public void onClick(View v) {
		// The intent is built before the switch, so any click reaches startActivity. The first row
		// sends type "1" with the quxian title and the second sends type "2" with the gaofeng
		// title; any other id would open ChooseSuiteActivity with no extras.
		Intent intent = new Intent(this,ChooseSuiteActivity.class);
		switch (v.getId()) {
		case R.id.ll_setting_qdxs:
			
			intent.putExtra("type", "1");
			intent.putExtra("TITLE", R.string.server_quxian_str);
			break;
		case R.id.ll_setting_gftq:
			
			intent.putExtra("type", "2");
			intent.putExtra("TITLE", R.string.server_gaofeng_str);
			break;
		default:
			break;
		}
		startActivity(intent);

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account);
		this.setTitleText(getResources().getString(R.string.account_my_info));	
		headImage = (ImageView)this.findViewById(R.id.iv_account_head);
		nickName = (TextView)this.findViewById(R.id.tv_nick);
		phoneNumber = (TextView)this.findViewById(R.id.tv_number);
		balance = (TextView) this.findViewById(R.id.tv_balance);
		this.showtimeQxText = (TextView)this.findViewById(R.id.tv_showtime_qx);
		this.showtimeText = (TextView)this.findViewById(R.id.tv_showtime);
		ApplicationContext instance = (ApplicationContext)ApplicationContext.getInstance();
		User u = instance.getLoginUser();
		ImageUtils.displayUrl(u.getHeader(), headImage);		
		nickName.setText(u.getNickName());
		phoneNumber.setText(u.getPhoneNumber());
		this.findViewById(R.id.ll_setting_qdxs).setOnClickListener(this);
		this.findViewById(R.id.ll_setting_gftq).setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so the info is requested again each time the
		// screen comes back to the front.
		ArrayList<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		RequestParams.addAuthParams(reqParams);
		MyInfoTask t = new MyInfoTask(this, handler, reqParams);
		t.run();
		
	}
}
