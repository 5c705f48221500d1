package com.ralrinex.client.widget;

/**
 * Tab callbacks of TabHostBar: onTabSelected when the checked tab changes, onTabReselected on
 * every click of a tab.
 */
public interface OnTabSelectedListener {
	void onTabSelected(int index);

	void onTabReselected(int index);
}
