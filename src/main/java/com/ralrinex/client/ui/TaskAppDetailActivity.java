/*
 * Shows one task app's details and the user's progress through its four task steps. onCreate reads
 * the TaskApp and a STEP flag from the intent extras, wires the views, registers the handler with
 * TaskAppManager and sends a detail request, plus a step request when STEP is true. Both requests
 * take the app's Disid and the handler built in the constructor. showTaskStep paints the progress
 * for a given step. Each onResume reloads the TaskApp from TaskAppDao by Disid, and onDestroy
 * unregisters the handler.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;
import com.ralrinex.client.entity.TaskAppDetail;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.client.task.AppStepRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.TaskAppDetailTask;
import com.ralrinex.client.widget.HorizontalListView;
import com.ralrinex.client.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskAppDetailActivity extends HeaderActivity implements
		View.OnClickListener {
	Context context;
	TaskAppDetail appDetail = null;
	TaskApp taskApp = null;

	private Handler handler;

	ImageView appIcon;
	TextView appName, appSize, shuobiStep1, shuobiStep2, shuobiStep3,
			shuobiStep4, appDesc;
	Button actionButton;
	private HorizontalListView picList;
	TaskPicsAdapter picAdapter;
	ArrayList<String> picUrls;
	/**
	 * Height-to-width factor applied to half the screen width when the picture strip is sized in
	 * onCreate.
	 */
	private final float aspectRatio = 5.0f / 3.0f;
	private final int paddingDp = 20;

	private ImageView flagLine;
	ImageView flagOne, flagTwo, flagThree, flagFour;
	TextView infoStep1, infoStep2, infoStep3, infoStep4;

	private TaskAppDao appDao;
	WaitingView loadingView;
	/**
	 * Set from the STEP extra. When true, onCreate also sends the step request and onResume checks
	 * for too short a trial.
	 */
	private boolean fromStep;

	public TaskAppDetailActivity() {
		super();
		// Created here rather than in onCreate so it already exists when onCreate registers it and
		// passes it to the requests.
		handler = new TaskAppDetailHandler(this);
	}

	/**
	 * Needs taskApp to be set, so it is only called after the extras have been read. The auth
	 * parameters are appended after the Disid.
	 */
	final void loadAppDetail() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Disid", taskApp.getDisid()));
		RequestParams.addAuthParams(params);
		TaskAppDetailTask task = new TaskAppDetailTask(context, handler, params);
		task.run();
	}

	/**
	 * Steps 1 to 4 are valid and any other value changes nothing. For step 3 the fall-through
	 * colours the info and step labels for 3, 2 and 1.
	 */
	static void showTaskStep(TaskAppDetailActivity activity, int step) {
		int color = activity.getResources().getColor(R.color.blue_base);
		// falls through so that every step up to the reached one is highlighted
		switch (step) {
		case 4:
			activity.infoStep4.setTextColor(color);
			activity.shuobiStep4.setBackgroundResource(R.xml.shape_block_corner_yellow);
		case 3:
			activity.infoStep3.setTextColor(color);
			activity.shuobiStep3.setBackgroundResource(R.xml.shape_block_corner_yellow);
		case 2:
			activity.infoStep2.setTextColor(color);
			activity.shuobiStep2.setBackgroundResource(R.xml.shape_block_corner_yellow);
		case 1:
			activity.infoStep1.setTextColor(color);
			activity.shuobiStep1.setBackgroundResource(R.xml.shape_block_corner_yellow);
			break;
		default:
			break;
		}
		// Only the flag of the reached step is shown, so step 3 shows flagThree alone. Flags made
		// visible earlier are not hidden here.
		if (step == 4) {
			activity.flagFour.setVisibility(View.VISIBLE);
		} else if (step == 3) {
			activity.flagThree.setVisibility(View.VISIBLE);
		} else if (step == 2) {
			activity.flagTwo.setVisibility(View.VISIBLE);
		} else if (step == 1) {
			activity.flagOne.setVisibility(View.VISIBLE);
		}
	}

	final void loadTaskStep() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Disid", taskApp.getDisid()));
		RequestParams.addAuthParams(params);
		AppStepRequest task = new AppStepRequest(context, handler, params);
		task.run();
	}

	@Override
	public void onClick(View v) {
		// Only actionButton uses this listener, so every click hands the current taskApp to
		// TaskAppManager.
		TaskAppManager.handleAction(context, taskApp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_task_app_detail);
		setTitleText(getResources().getString(R.string.task_app_detail));

		context = this;

		appIcon = (ImageView) findViewById(R.id.iv_app_icon);
		appName = (TextView) findViewById(R.id.tv_app_name);
		appSize = (TextView) findViewById(R.id.tv_app_size);
		shuobiStep1 = (TextView) findViewById(R.id.tv_shuobi_step1);
		shuobiStep2 = (TextView) findViewById(R.id.tv_shuobi_step2);
		shuobiStep3 = (TextView) findViewById(R.id.tv_shuobi_step3);
		shuobiStep4 = (TextView) findViewById(R.id.tv_shuobi_step4);
		picList = (HorizontalListView) findViewById(R.id.lv_detail_pics);
		appDesc = (TextView) findViewById(R.id.tv_app_desript);
		actionButton = (Button) findViewById(R.id.btn_action);
		loadingView = (WaitingView) findViewById(R.id.loading_waiting);

		flagLine = (ImageView) findViewById(R.id.iv_task_flag_line);
		flagOne = (ImageView) findViewById(R.id.iv_task_flag_one);
		flagTwo = (ImageView) findViewById(R.id.iv_task_flag_two);
		flagThree = (ImageView) findViewById(R.id.iv_task_flag_three);
		flagFour = (ImageView) findViewById(R.id.iv_task_flag_four);
		infoStep1 = (TextView) findViewById(R.id.tv_info_step1);
		infoStep2 = (TextView) findViewById(R.id.tv_info_step2);
		infoStep3 = (TextView) findViewById(R.id.tv_info_step3);
		infoStep4 = (TextView) findViewById(R.id.tv_info_step4);

		// Without extras there is no app to show, so the screen closes. An activity finished in
		// onCreate is destroyed without reaching onResume.
		if (getIntent().getExtras() != null) {
			taskApp = (TaskApp) getIntent().getExtras().getSerializable("APP");
			fromStep = getIntent().getExtras().getBoolean("STEP", false);
			// The adapter starts on an empty URL list.
			picAdapter = new TaskPicsAdapter(this, this);
			picUrls = new ArrayList<String>();
			picAdapter.setPics(picUrls);
			picAdapter.markAllLoaded();
			picList.setListAdapter(picAdapter);

			actionButton.setOnClickListener(this);
			TaskAppManager.updateButton(this, taskApp, actionButton);

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picList
					.getLayoutParams();
			// Half the screen width (integer division) times 5/3, plus 20dp converted to pixels.
			// For example, a width of 1080 at density 3 gives 540 × 5/3 + 60 = 960 px.
			params.height = (int) (metrics.widthPixels / 2 * aspectRatio + metrics.density * paddingDp);
			picList.setLayoutParams(params);

			// Paired with unregisterHandler in onDestroy.
			TaskAppManager.registerHandler(handler);

			loadAppDetail();
			if (fromStep) {
				loadTaskStep();
			}
		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TaskAppManager.unregisterHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (appDao == null) {
			appDao = new TaskAppDao();
		}
		// Replaces taskApp with the stored copy on every resume, so the action button works on the
		// latest stored state after the user returns from elsewhere.
		taskApp = appDao.getTaskAppByID(taskApp.getDisid());
		if (fromStep) {
			// Only when opened from a step: if the DAO judges the trial use too short, a long
			// toast asks the user to keep trying the app.
			if (appDao.isCheckStateLessUse(taskApp)) {
				Toast.makeText(context, "体验时间不足，请继续体验！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
