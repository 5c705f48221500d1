/*
 * Adapts a list of items to rows inflated from one layout resource, and leaves filling each row to
 * subclasses. getView gets a ViewHolder for the row, either reusing the one tagged on a recycled
 * view or inflating a new row. It then passes the holder and the item at that position to
 * bindView, and returns the holder's root view.
 */
package com.ralrinex.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 视图Adapter
 * 
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> items;

	protected LayoutInflater inflater;

	protected final int layoutId;

	public BaseViewAdapter(Context context, List<T> objects, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = objects;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it show only after the adapter is notified.
		return items.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		return (T) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = ViewHolder.obtain(context, convertView, parent, layoutId, position);
		bindView(vh, getItem(position));
		return vh.getRootView();
	}

	/**
	 * Bind view to object
	 * 
	 * @param vh
	 * @param item
	 */
	public abstract void bindView(ViewHolder vh, T item);

}
