/*
 * Builds the task center tab: a banner of stored activities of type chargepage, two tiles that
 * open the VIP and points task screens, and a header icon with a red dot when AppConfig reports
 * expiry. onCreateView creates the banner hidden, and onActivityCreated then fills it from
 * ActivityInfoDao, so the view must exist first. Each onResume requests the activity list through
 * ActivityListTask with the handler until markLoaded sets loaded. When a shown banner has no
 * picture bytes, the DAO is asked for them and a refresh is posted two seconds later.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrinex.R;
import com.ralrinex.client.entity.ActivityInfo;
import com.ralrinex.client.entity.ActivityInfoDao;
import com.ralrinex.client.task.ActivityListTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.util.AppConfig;
import com.ralrinex.client.widget.BannerView;
import com.ralrinex.client.widget.OnTaskItemListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskCenterFragment extends Fragment implements
		View.OnClickListener, OnTaskItemListener {
	private List<Object> banners;
	private BannerView bannerView;
	private View tasksOneView, tasksTwoView;
	private ImageView headerIcon, redPoint;
	private LinearLayout contentLayout;
	ActivityInfoDao activityDao;
	List<ActivityInfo> activities;
	private String activityType = "chargepage";

	boolean loaded = false;

	/**
	 * Replaces activities with a fresh DAO query and rebuilds banners with one entry per activity,
	 * either a decoded bitmap or the default drawable id, so banner positions match activity
	 * indexes. With no activities, the banner keeps its current visibility and images.
	 */
	final void loadBanners() {
		if (activities != null) {
			activities.clear();
			activities = null;
		}
		activities = activityDao.getActivitiesByType(activityType);
		banners.clear();
		if (activities != null && !activities.isEmpty()) {
			for (ActivityInfo act : activities) {
				if (act.getPicData() != null) {
					banners.add(BitmapFactory.decodeByteArray(act.getPicData(),
							0, act.getPicData().length));
				} else {
					banners.add(R.drawable.default_long);
				}
			}
			bannerView.setImages(banners);
			bannerView.setVisibility(View.VISIBLE);
		}
	}

	static void markLoaded(TaskCenterFragment fragment) {
		fragment.loaded = true;
	}

	private Handler handler = new TaskCenterHandler(this);

	final void scheduleRetry() {
		// Posts a TaskCenterRefresher 2000 ms later. onDestroy removes any refresher still
		// pending.
		handler.postDelayed(new TaskCenterRefresher(this), 2000);
	}

	@Override
	public final void onBannerShown(int pos) {
		// Clamps pos to the last index. With 3 activities, pos 5 becomes 2; with none, it becomes
		// -1 and the check below skips it.
		if (pos >= activities.size()) {
			pos = activities.size() - 1;
		}
		if (pos >= 0) {
			ActivityInfo act = activities.get(pos);
			if (act.getPicData() == null) {
				activityDao.getPicdata(act);
				scheduleRetry();
			}
		}
	}

	@Override
	public final void onBannerClick(int pos) {
		// Positions past the end of the list are ignored.
		if (pos >= activities.size()) {
			return;
		}
		ActivityInfo act = activities.get(pos);
		Intent it = new Intent(getActivity(), MoreWebViewActivity.class);
		// TITLE is passed as a string resource id, not as text.
		it.putExtra("TITLE", R.string.activity_title);
		// The activity id is appended as a query parameter, so link L with Actid 7 gives
		// L?&Actid=7.
		it.putExtra("url",
				act.getLinkurl() + "?&Actid=" + act.getActid());
		startActivity(it);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		banners = new ArrayList<Object>();
		activityDao = new ActivityInfoDao();
		loadBanners();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_center, container,
				false);
		contentLayout = (LinearLayout) view.findViewById(R.id.ll_tasks_content);

		bannerView = new BannerView(getActivity(), this);
		bannerView.setVisibility(View.GONE);
		// Index 0 puts the banner above the layout's other children.
		contentLayout.addView(bannerView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		tasksOneView = view.findViewById(R.id.ll_task_one);
		tasksTwoView = view.findViewById(R.id.ll_task_two);
		tasksOneView.setOnClickListener(this);
		tasksTwoView.setOnClickListener(this);

		headerIcon = (ImageView) view.findViewById(R.id.iv_header_icon);
		redPoint = (ImageView) view.findViewById(R.id.iv_header_red_point);
		headerIcon.setOnClickListener(new VipInfoClickListener(this));

		if (AppConfig.isExpired()) {
			redPoint.setVisibility(View.VISIBLE);
		} else {
			redPoint.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending retries so no refresh runs after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (bannerView != null) {
			bannerView.release();
		}
		if (banners != null) {
			banners.clear();
			banners = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!loaded) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Type", activityType));
			RequestParams.addAuthParams(params);
			ActivityListTask task = new ActivityListTask(handler, params);
			task.run();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_task_one:
			startActivity(new Intent(getActivity(), TaskVipActivity.class));
			break;
		case R.id.ll_task_two:
			startActivity(new Intent(getActivity(), TaskPointsActivity.class));
			break;
		}

	}

}
