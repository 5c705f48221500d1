package com.calvario.appshop.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a banner acts as a tap on the same app in an icon grid.
 */
public class BannerItemClickListener extends AppItemClickListener {

	public BannerItemClickListener(BannerGalleryAdapter adapter) {
		super(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		super.onItemClick(parent, view, position % owner.items.size(), id);
	}
}
