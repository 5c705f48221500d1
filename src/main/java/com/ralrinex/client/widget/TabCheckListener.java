package com.ralrinex.client.widget;

import android.widget.RadioGroup;

/**
 * Forwards the checked button of a TabHostBar to its listener. The button id is the tab index.
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TabHostBar bar;

	TabCheckListener(TabHostBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (bar.listener != null) {
			bar.listener.onTabSelected(checkedId);
		}
	}
}
