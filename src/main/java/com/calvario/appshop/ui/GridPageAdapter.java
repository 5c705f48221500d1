package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The cells of one page of a tab's icon-grid header: each shows its app's icon.
 */
public class GridPageAdapter extends BaseAdapter {

	Activity activity;
	List items;
	String menuId;
	ResourceFinder resHelper = new ResourceFinder();
	private final GridView gridView;

	public GridPageAdapter(Activity activity, List items, GridView gridView, String menuId) {
		this.activity = activity;
		this.items = items;
		this.gridView = gridView;
		this.menuId = menuId;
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
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			RecommendItemBuilder builder = new RecommendItemBuilder();
			convertView = builder.createItemView(activity, itemType());
			holder.imageView = builder.getAppIcon();
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		AppDetailInfo app = (AppDetailInfo) getItem(position);
		holder.imageView.setImageResource(resHelper.getDrawableId(activity, "calvario_icon"));
		ImageLoader.getInstance().displayImage(app.getAppIcon(), holder.imageView);
		return convertView;
	}

	/**
	 * "N" builds grid cells.
	 */
	String itemType() {
		return "N";
	}

	public void release() {
		items.clear();
	}
}
