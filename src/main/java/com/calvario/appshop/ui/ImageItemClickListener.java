package com.calvario.appshop.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a screenshot opens the image viewer on it.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridAdapter adapter;

	ImageItemClickListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new ResourceFinder().showList(adapter.activity, position, adapter.items);
	}
}
