/*
 * Lists apps that earn points, page by page, below a header that holds two app wall channel
 * buttons. loadAppWall asks DisabledAppListRequest for page+1 with 8 items, passes it the handler
 * and shows the footer progress bar. The activity is handed to TaskPointsScrollListener and
 * TaskPointsHandler, and markLoaded stops further loads from onResume. Each channel button checks
 * a stored switch before opening its wall through TaskAppManager, and a non-empty stored
 * shuobi_total is shown with a gold icon in the header's right text.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.manager.TaskAppAdapter;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.client.task.DisabledAppListRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.widget.WaitingView;
import com.ralrinex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskPointsActivity extends HeaderActivity implements
		View.OnClickListener {
	Context context;
	ListView list;
	TextView moreText;
	View footerView;

	/**
	 * The same list instance the adapter shows. It is cleared and set to null in onDestroy.
	 */
	List<TaskApp> apps = new ArrayList<TaskApp>();
	BaseAdapter adapter;

	private Handler handler = new TaskPointsHandler(this);
	private DisabledAppListRequest apiRequest;

	WaitingView loadingView;
	ProgressBar loadingBar;
	ViewGroup waysView;

	/**
	 * Zero-based here but sent one-based, so the first request asks for Start=1.
	 */
	int page = 0;
	private final int pageSize = 8;
	boolean firstLoad = true;
	boolean loaded = false;

	/**
	 * The progress bar is made visible after the request starts. onResume reads that visibility as
	 * a sign that a request is still pending.
	 */
	final void loadAppWall() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("List", "10000,20000"));
		params.add(new BasicNameValuePair("Start", String.valueOf(page + 1)));
		params.add(new BasicNameValuePair("Amount", String.valueOf(pageSize)));
		RequestParams.addAuthParams(params);
		apiRequest = new DisabledAppListRequest(context, handler, params);
		apiRequest.run();
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Once this is set, onResume no longer starts a load.
	 */
	static void markLoaded(TaskPointsActivity activity) {
		activity.loaded = true;
	}

	@Override
	public void onClick(View v) {
		
		AppDataDao appDao = new AppDataDao();
		switch (v.getId()) {
		case R.id.btn_app_way_one:

			// 关闭控制（取值为0时）通道一
			String appWayOne = appDao.getData("app_way_one");
			// Only the exact value 0 closes the channel; a missing or any other value lets it
			// open.
			if(appWayOne != null && appWayOne.equals("0")){
				
				ToastUtil.showToast(this.context, "通道一已关闭");
				
			}else{

				// 应用墙 1
				TaskAppManager.initSdk(context);

			}

			break;
		case R.id.btn_app_way_two:


			// 关闭控制（取值为0时）通道二
			String appWayTwo = appDao.getData("app_way_two");
			// Same rule as channel one, read from its own key.
			if(appWayTwo != null && appWayTwo.equals("0")){
				
				ToastUtil.showToast(this.context, "通道二已关闭");
				
			}else{
				// 应用墙 2
				TaskAppManager.openHomeTab(context);			
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_earn_point);

		setTitleText(getResources().getString(R.string.account_earn_shuobi));

		context = this;
		list = (ListView) findViewById(R.id.lv_app);
		loadingView = (WaitingView) findViewById(R.id.loading_waiting);
		loadingView.showLoading();
		loadingView.setVisibility(View.VISIBLE);
		footerView = getLayoutInflater().inflate(
				R.layout.layout_listview_footer, null);
		moreText = (TextView) footerView.findViewById(R.id.tv_more);
		loadingBar = (ProgressBar) footerView
				.findViewById(R.id.progress_rotate);
		// The footer and header are added before setAdapter, which older ListView versions
		// require.
		list.addFooterView(footerView);
		list.setOnScrollListener(new TaskPointsScrollListener(this));

		// The two app wall channel buttons sit above the list.
		waysView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.item_appwall_ways, null);
		list.addHeaderView(waysView);
		adapter = new TaskAppAdapter(context, apps);
		list.setAdapter(adapter);
		waysView.findViewById(R.id.btn_app_way_one).setOnClickListener(this);
		waysView.findViewById(R.id.btn_app_way_two).setOnClickListener(this);

		TaskAppManager.registerHandler(handler);

		AppDataDao dao = new AppDataDao();
		String shuobiValue = dao.getData("shuobi_total");
		// Nothing is shown when the stored total is missing or empty.
		if (shuobiValue != null && !shuobiValue.equals("")) {
			TextView shuobi = (TextView) findViewById(R.id.tv_right);
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.gold_point);
			shuobi.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
			shuobi.setText(shuobiValue);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (apps != null) {
			apps.clear();
			apps = null;
		}
		// Paired with registerHandler in onCreate.
		TaskAppManager.unregisterHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads the first page on resume unless a request is pending or markLoaded has run.
		if (!loaded && loadingBar.getVisibility() == View.GONE) {
			loadAppWall();
		}
	}

}
