package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The detail screen's screenshot strip: one cell per image, the image at the item's download URL.
 */
public class ImageGridAdapter extends BaseAdapter {

	final Activity activity;
	final List items;
	final String sourceTag;
	private final ResourceFinder resHelper = new ResourceFinder();

	public ImageGridAdapter(Activity activity, List items, String sourceTag, GridView gridView, Object unused,
			ViewLoader viewLoader, boolean flag) {
		this.activity = activity;
		this.items = items;
		this.sourceTag = sourceTag;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(activity);
			image.setLayoutParams(new AbsListView.LayoutParams(resHelper.dipToPx(activity, 180), resHelper.dipToPx(activity, 300)));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		image.setImageResource(resHelper.getDrawableId(activity, "calvario_icon"));
		ImageLoader.getInstance().displayImage(((AppDetailInfo) getItem(position)).getDownloadUrl(), image);
		return image;
	}

	public void release() {
		items.clear();
	}
}
