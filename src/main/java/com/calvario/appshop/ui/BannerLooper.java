package com.calvario.appshop.ui;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.calvario.common.component.HDGallery;

/**
 * One rotating tab header: the gallery or pager it turns, from which position, how often, and
 * the scheduler and tag it runs under. PendingTaskThread also reads a callback and a download URL
 * from the entries of GlobalState.bannerLoopers; no header sets them.
 */
public class BannerLooper {

	private String menuId;
	private HDGallery gallery;
	private ViewPager viewPager;
	private int itemCount;
	private int position;
	private Handler handler;
	private int interval;
	private BannerScheduler scheduler;
	private String tag;
	private ReadyCallback callback;
	private String downloadUrl;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setGallery(HDGallery gallery) {
		this.gallery = gallery;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * The position the header starts at; each turn moves one on from there.
	 */
	public void setStartPosition(int position) {
		this.position = position;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public BannerScheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(BannerScheduler scheduler) {
		this.scheduler = scheduler;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ReadyCallback getCallback() {
		return callback;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * Shows the next item or page.
	 */
	void turn() {
		position++;
		if (gallery != null) {
			gallery.setSelection(position);
		} else if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
	}
}
