package com.calvario.appshop.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Moves the focused dot with the pages of an icon-grid header.
 */
public class PageIndicatorListener extends PageIndicatorListener2 implements ViewPager.OnPageChangeListener {

	public PageIndicatorListener(Context context, ImageView[] indicatorViews) {
		super(context, indicatorViews);
	}

	@Override
	public void onPageSelected(int position) {
		onItemSelected(null, null, position, position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
