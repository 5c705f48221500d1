package com.ralrinex.client.widget;

/**
 * Page callbacks of ScrollViewGroup.
 */
public interface OnPageChangeListener {
	void onPageChanged(int page);

	void onPageClicked(int page);
}
