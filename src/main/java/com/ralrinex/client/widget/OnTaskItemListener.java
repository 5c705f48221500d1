package com.ralrinex.client.widget;

/**
 * Callbacks of a BannerView: a page came into view, or a page was tapped. pos is the page index.
 */
public interface OnTaskItemListener {
	void onBannerShown(int pos);

	void onBannerClick(int pos);
}
