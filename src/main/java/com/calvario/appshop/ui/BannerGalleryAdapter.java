package com.calvario.appshop.ui;

import android.app.Activity;

import java.util.List;

/**
 * The banner gallery of a tab: its items repeat without end, position modulo the item count.
 */
public class BannerGalleryAdapter extends GridPageAdapter {

	public BannerGalleryAdapter(Activity activity, List items, String menuId) {
		super(activity, items, null, menuId);
	}

	@Override
	public int getCount() {
		return items.size() > 1 ? Integer.MAX_VALUE : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position % items.size());
	}

	@Override
	String itemType() {
		return "B";
	}
}
