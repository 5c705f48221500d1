package com.calvario.appshop.views;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.ListConfig;
import com.calvario.appshop.ui.RequestFactory;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.appshop.ui.TodayRecommendView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app shop's home: one tab per top menu, each tab a HDTabItemActivity for that menu. The
 * cached menus are shown first, then the fetched ones, which are cached with the first menu's
 * first page. The extra "tabindex" (a Long) selects the tab to show.
 */
public class HDTabActivity extends ActivityGroup {

	private final ResourceFinder resourceFinder = new ResourceFinder();
	private final Handler handler = new Handler();
	private int tabIndex;
	private TabHost tabHost;
	private TodayRecommendView todayView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resourceFinder.inflate(this, "calvario_tabhost_1menu"));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.get("tabindex") instanceof Long) {
			tabIndex = (int) extras.getLong("tabindex");
		}
		CacheDbManager cache = new CacheDbManager(this);
		showTabs(cache.loadMenuTree(GlobalState.version).getTopItems());
		cache.close();
		todayView = new TodayRecommendView(this);
		todayView.loadRecommend(); // once a day
		new Thread() {
			@Override
			public void run() {
				fetchMenus();
			}
		}.start();
	}

	private void fetchMenus() {
		try {
			ListConfig config = RequestFactory.create(this).fetchMenuList(this);
			if (config == null || !"100".equals(config.getDescription())) {
				return;
			}
			final List<AppDetailInfo> menus = new ArrayList<AppDetailInfo>();
			for (Object o : config.getRankItems()) {
				AppDetailInfo menu = (AppDetailInfo) o;
				if ("0".equals(menu.getMenuParentId())) {
					menus.add(menu);
				}
			}
			CacheDbManager cache = new CacheDbManager(this);
			cache.replaceMenus(menus, GlobalState.version);
			if (!menus.isEmpty()) {
				String first = menus.get(0).getMenuId();
				cache.replaceItemsByMenu(config, first);
				getSharedPreferences("calvario_userLogin", MODE_PRIVATE).edit()
						.putInt("firstview_datasize" + first, Integer.parseInt(config.getVersion())).commit();
			}
			cache.close();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						showTabs(menus);
					}
				}
			});
		} catch (Exception e) {
			resourceFinder.log("HDTabActivity", "menus not fetched: " + e);
		}
	}

	private void showTabs(List<AppDetailInfo> menus) {
		if (menus == null || menus.isEmpty()) {
			return;
		}
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		for (AppDetailInfo menu : menus) {
			View tab = resourceFinder.inflate(this, "calvario_tab_widget_menu");
			((TextView) resourceFinder.findView(this, "calvario_tab_widget_text", tab)).setText(menu.getMenuName());
			ImageLoader.getInstance().displayImage(menu.getMenuIcon(), (ImageView) resourceFinder.findView(this, "calvario_tab_widget_img", tab));
			Intent intent = new Intent(this, HDTabItemActivity.class);
			intent.putExtra("menuid", menu.getMenuId());
			intent.putExtra("menuorderno", menu.getMenuOrderNo());
			intent.putExtra("menuUrl", menu.getMenuUrl());
			intent.putExtra("menutype", menu.getMenuType());
			intent.putExtra("isUxbanner", false);
			tabHost.addTab(tabHost.newTabSpec(menu.getMenuId()).setIndicator(tab).setContent(intent));
		}
		if (tabIndex < menus.size()) {
			tabHost.setCurrentTab(tabIndex);
		}
	}

	@Override
	protected void onDestroy() {
		todayView.unregisterDownloadReceiver();
		super.onDestroy();
	}
}
