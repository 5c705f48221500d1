package com.calvario.appshop.views;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.AppListAdapter;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.BannerPagerAdapter;
import com.calvario.appshop.ui.BigImageViewBuilder;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.DownloadProgressReceiver;
import com.calvario.appshop.ui.DownloadStatusHandler;
import com.calvario.appshop.ui.ListConfig;
import com.calvario.appshop.ui.RequestFactory;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.common.views.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer: with AppState's lastValue "bigimg" it pages through the images of AppState's
 * items (each item's download URL), from item AppState.count on; a tap on an image closes it.
 * Opened with fromView "32" (click types 5 and 6) it is instead the list of the apps under the
 * extras' keyid, titled with their keywords, a page at a time; DownloadProgressReceiver and
 * DownloadStatusHandler keep its rows' downloads up to date.
 */
public class HD30ViewActivity extends BaseActivity {

	private final ResourceFinder resourceHelper = new ResourceFinder();

	/** The app list; DownloadProgressReceiver reaches it through getListView. */
	public ListView listView;
	private final DownloadStatusHandler messageHandler = new DownloadStatusHandler(this);
	private DownloadProgressReceiver receiver;
	private CacheDbManager dataLoader;
	private AppListAdapter adapter;
	private View footer;
	private View noData;
	private Bundle extras;
	private int pageNo;
	private int loadedCount;
	private boolean loading;

	public static HD30ViewActivity getListView(HD30ViewActivity activity) {
		return activity;
	}

	public static Handler getMessageHandler(HD30ViewActivity activity) {
		return activity.messageHandler;
	}

	public static ResourceFinder getResourceHelper(HD30ViewActivity activity) {
		return activity.resourceHelper;
	}

	public static Context getAppContext(HD30ViewActivity activity) {
		return activity.getApplicationContext();
	}

	public static CacheDbManager getDataLoader(HD30ViewActivity activity) {
		return activity.dataLoader;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		if (extras != null && "32".equals(extras.getString("fromView"))) {
			showList();
			return;
		}
		ViewPager pager = (ViewPager) resourceHelper.inflate(this, "calvario_detail_bigimg_large");
		setContentView(pager);
		AppState state = AppState.getInstance();
		if (!"bigimg".equals(state.lastValue) || state.items == null || state.items.isEmpty()) {
			return;
		}
		List<View> pages = new ArrayList<View>();
		for (Object o : state.items) {
			AppDetailInfo item = (AppDetailInfo) o;
			BigImageViewBuilder builder = new BigImageViewBuilder();
			View page = builder.createView(this, String.valueOf(item.getPackageName()));
			builder.getIconView().setImageResource(resourceHelper.getDrawableId(this, "calvario_icon"));
			ImageLoader.getInstance().displayImage(item.getDownloadUrl(), builder.getIconView());
			builder.getIconView().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			pages.add(page);
		}
		pager.setAdapter(new BannerPagerAdapter(pages));
		pager.setCurrentItem(pages.size() > 1 ? pages.size() * 1000 + state.count : 0);
	}

	private void showList() {
		View root = resourceHelper.inflate(this, "calvario_sort");
		setContentView(root);
		((TextView) resourceHelper.findView(this, "calvario_TitleText", root)).setText(extras.getString("keywords"));
		listView = (ListView) resourceHelper.findView(this, "calvario_2_SortList", root);
		noData = resourceHelper.findView(this, "calvario_no_data_view", root);
		noData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadPage();
			}
		});
		footer = resourceHelper.inflate(this, "calvario_loadmore_button_layout");
		Button more = (Button) resourceHelper.findView(this, "calvario_loadmore_button", footer);
		more.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadPage();
			}
		});
		adapter = new AppListAdapter(this, new ArrayList(), "32");
		listView.setAdapter(adapter);
		dataLoader = new CacheDbManager(this);
		receiver = new DownloadProgressReceiver(this, messageHandler);
		IntentFilter filter = new IntentFilter("com.calvario.hdSDK.action.DOWNLOAD");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		loadPage();
	}

	/**
	 * Fetches the next page off the UI thread and shows it on it.
	 */
	private void loadPage() {
		if (loading) {
			return;
		}
		loading = true;
		final int page = pageNo + 1;
		new Thread() {
			public void run() {
				ListConfig list = null;
				try {
					list = RequestFactory.create(HD30ViewActivity.this).fetchKeyList(HD30ViewActivity.this, extras.getString("keyid"),
							extras.getString("p_recomid"), extras.getString("adclicktype"), String.valueOf(page));
				} catch (Exception e) {
					resourceHelper.log("HD30ViewActivity", "list not fetched: " + e);
				}
				final ListConfig result = list;
				runOnUiThread(new Runnable() {
					public void run() {
						loading = false;
						showPage(page, result);
					}
				});
			}
		}.start();
	}

	/**
	 * Adds a page's apps, marked with the click type, menu and inid they were opened under; the
	 * footer is attached once a shown page leaves apps to load and goes once all are in. A first
	 * page without apps shows the no-data view.
	 */
	private void showPage(int page, ListConfig list) {
		List items = list == null ? null : list.getNewItems();
		if (items == null || items.isEmpty()) {
			if (page == 1) {
				listView.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
			return;
		}
		pageNo = page;
		for (Object o : items) {
			AppDetailInfo app = (AppDetailInfo) o;
			app.setAdClickType(extras.getString("adclicktype"));
			app.setMenuId(extras.getString("menuid"));
			app.setInId(extras.getString("inid"));
		}
		adapter.appendItems(resourceHelper.applyDownloadStates(this, items, extras.getString("menuid")));
		adapter.notifyDataSetChanged();
		loadedCount += items.size();
		if (loadedCount >= Integer.parseInt(list.getVersion())) {
			listView.removeFooterView(footer);
		} else if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer);
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
