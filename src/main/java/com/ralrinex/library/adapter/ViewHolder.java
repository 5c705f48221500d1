/*
 * Ties an inflated row view to a cache of its child views, so that a recycled row reuses both.
 * obtain inflates a new row tagged with its holder when no recycled view is passed, and otherwise
 * reads the holder back from the view's tag. findView searches the row once per id and serves
 * later calls from the cache.
 */
package com.ralrinex.library.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder to save.<br>
 * 
 */
public final class ViewHolder {

	private int position;
	private final SparseArray<View> views;
	private View rootView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// The position is stored only at creation; a holder reused through obtain keeps the
		// position it was first made with.
		this.position = position;
		this.views = new SparseArray<View>();
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// obtain relies on this tag to recover the holder from a recycled view.
		this.rootView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		ViewHolder vh = (convertView == null) ? new ViewHolder(context, parent, layoutId, position)
				: (ViewHolder) convertView.getTag();
		return vh;
	}

	/**
	 * 获取ItemView
	 * 
	 * @return
	 */
	public final View getRootView() {
		return rootView;
	}

	/**
	 * 获取ItemView的指定控件
	 * 
	 * @param viewId
	 * @return
	 */

	public final <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			// An id that is not found caches null, so the search repeats on the next call for that
			// id.
			views.put(viewId, view);
		}
		return (T) view;
	}

}
