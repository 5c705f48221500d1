/*
 * Builds the account tab. onCreateView inflates the layout and binds every view; onActivityCreated
 * runs after it and fills in the login user's avatar, name, phone and app version, shows the red
 * point when AppConfig reports expiry, and registers this fragment as the click listener for every
 * row. onClick either opens a screen at once, prepares an intent that is started after the switch,
 * runs the update check, or asks for logout confirmation. Logout itself clears the stored login
 * setting and then logs out through ApplicationContext.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.User;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.SystemUpdateTask;
import com.ralrinex.client.util.AppConfig;
import com.ralrinex.client.widget.RoundedImageView;
import com.ralrinex.library.support.ImageUtils;
import com.ralrinex.library.support.UpdateInfo;
import com.ralrinex.library.widget.ActionDialog;
import com.ralrinex.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AccountFragment extends Fragment implements View.OnClickListener{
	private RoundedImageView headImage;//头像
	private TextView username;//用户名
	private TextView userPhone;//手机号
	private LinearLayout vipServerLayout;//热线服务
	private TextView version;
	private LinearLayout shopLayout;
	private RelativeLayout earnShuobiLayout;//积分
	private RelativeLayout shareLayout;//推荐
	private RelativeLayout msgAlertLayout;//信息动态
	private RelativeLayout checkVersionLayout;//检查新版本
	private RelativeLayout feedbackLayout;//意见反馈
	private RelativeLayout aboutLayout;//关于
	private RelativeLayout accountLayout;//账户
	private Button outLoginButton;//退出登录
	
	private ImageView headerIcon;
	private ImageView headerUserImage;
	private ImageView redPoint;
	/**
	 * One handler serves both the SystemUpdateTask started from the check-version row and the
	 * AccountConfirmDialog, so messages from both arrive at AccountFragmentHandler.
	 */
	private Handler handler = new AccountFragmentHandler(this);//检查升级涉及网络操作

	/* 退出登录 */
	static void logout(AccountFragment fragment) {
		fragment.getActivity().getApplication();
		FragmentActivity activity = fragment.getActivity();
		// Order: the stored login setting is cleared first, and only then does the
		// application-wide logout run on the same activity.
		AppSettings.clearLoginLater(activity);
		ApplicationContext.logout(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Precondition: onCreateView has already bound every view field, and a login user exists;
		// a null user would fail at the first getter.
		ApplicationContext instance = (ApplicationContext)ApplicationContext.getInstance();
		User u = instance.getLoginUser();
		//设置头像
		String header = u.getHeader();
		ImageUtils.displayUrl(header, headImage);
		//用户名
		username.setText(u.getNickName());
		userPhone.setText(u.getPhoneNumber());
		version.setText(instance.versionName);
		//是否显示redpoint
		if (AppConfig.isExpired()) {
			redPoint.setVisibility(View.VISIBLE);
		}else {
			redPoint.setVisibility(View.GONE);
		}
		
		vipServerLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		earnShuobiLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		msgAlertLayout.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		outLoginButton.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		headerIcon.setOnClickListener(this);
		headerUserImage.setOnClickListener(this);
	}
	UpdateInfo loginHelper;
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The two header images start their activity directly and leave intent null. The row cases
		// only fill intent, which the null check after the switch starts. The check-version and
		// logout cases start nothing.
		switch (v.getId()) {
		case R.id.iv_header_icon:
			startActivity(new Intent(getActivity(),VipInfoActivity.class));
			break;
			case R.id.iv_header_user_img:
			startActivity(new Intent(getActivity(),AccountActivity.class));
			break;
		case R.id.account_account:
			intent = new Intent(getActivity(),AccountActivity.class);
			break;
		case R.id.account_open_vip_server:
			intent = new Intent(getActivity(),OpenServerActivity.class);
			break;
		case R.id.account_shop:
			// The three web rows differ only in the title resource id and the url extra handed to
			// MoreWebViewActivity.
			intent = new Intent(getActivity(),MoreWebViewActivity.class);
			intent.putExtra("TITLE", R.string.account_shop_str);
			intent.putExtra("url", "http://www.voicecall.example/android/exchange.html?");
			break;
		case R.id.account_share_shuobar:
			intent = new Intent(getActivity(),WXEntryActivity.class);
			break;
		case R.id.account_earn_shuobi:
			intent = new Intent(getActivity(),TaskPointsActivity.class);
			break;
		case R.id.account_msg_alert:
			intent = new Intent(getActivity(),MoreWebViewActivity.class);
			intent.putExtra("TITLE", R.string.account_msg_alert_str);
			intent.putExtra("url", "http://www.voicecall.example/android/msg.html?");
			break;
		case R.id.account_check_new_version:
			// The update check uses only base parameters, not auth ones, and its outcome arrives
			// through the handler instead of through an intent.
			ArrayList<NameValuePair> reqParams = new ArrayList<NameValuePair>();
			RequestParams.addBaseParams(reqParams);
			SystemUpdateTask t = new SystemUpdateTask(getActivity(), handler, reqParams);
			t.run();
			break;
		case R.id.account_feed_back:
			intent = new Intent(getActivity(),SuggestionActivity.class);
			break;
		case R.id.account_about_shuobar:
			intent = new Intent(getActivity(),MoreWebViewActivity.class);
			intent.putExtra("TITLE", R.string.account_about_shuobar_str);
			intent.putExtra("url", "http://www.voicecall.example/android/about.html?");
			break;
		case R.id.account_out_login:
			// Logout is not called here. The dialog receives this fragment and the handler, and
			// its text asks whether to log out.
			ActionDialog diag = new AccountConfirmDialog(this, getActivity(), handler);
			diag.setDetail("是否退出登录?");
			diag.show();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching to the container, as a fragment view must, and caches each
		// view so that onActivityCreated can use them.
		View v = inflater.inflate(R.layout.fragment_account, container, false);
		headImage = (RoundedImageView)v.findViewById(R.id.account_headimage);
		username = (TextView)v.findViewById(R.id.account_username);
		userPhone = (TextView)v.findViewById(R.id.account_userphone);
		version = (TextView)v.findViewById(R.id.account_version);
		
		vipServerLayout = (LinearLayout)v.findViewById(R.id.account_open_vip_server);
		shopLayout = (LinearLayout)v.findViewById(R.id.account_shop);
		earnShuobiLayout = (RelativeLayout)v.findViewById(R.id.account_earn_shuobi);
		shareLayout = (RelativeLayout)v.findViewById(R.id.account_share_shuobar);
		msgAlertLayout = (RelativeLayout)v.findViewById(R.id.account_msg_alert);
		checkVersionLayout = (RelativeLayout)v.findViewById(R.id.account_check_new_version);
		feedbackLayout = (RelativeLayout)v.findViewById(R.id.account_feed_back);
		aboutLayout = (RelativeLayout)v.findViewById(R.id.account_about_shuobar);
		accountLayout = (RelativeLayout)v.findViewById(R.id.account_account);
		
		outLoginButton = (Button)v.findViewById(R.id.account_out_login);
		
		headerIcon = (ImageView)v.findViewById(R.id.iv_header_icon);
		headerUserImage = (ImageView)v.findViewById(R.id.iv_header_user_img);
		redPoint = (ImageView)v.findViewById(R.id.iv_header_red_point);
		return v;
	}

}
