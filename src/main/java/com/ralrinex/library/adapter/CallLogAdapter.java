package com.ralrinex.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.base.BaseView;

import java.util.List;

/**
 * Adapter over BaseHolder items (call-log rows and contact search hits). Each holder makes its own
 * view; a recycled view is reused only for a holder of the same class.
 */
public class CallLogAdapter extends BaseAdapter {

	private Context context;

	private List<BaseHolder> items;

	/** While set, setItems does not refresh the list; clearing it refreshes once. */
	private boolean searching;

	/**
	 * The list is kept, not copied: setItems, clear and addItem change it.
	 */
	public CallLogAdapter(Context context, List<BaseHolder> items) {
		this.context = context;
		this.items = items;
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

	public void setSearching(boolean searching) {
		this.searching = searching;
		if (!searching) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Copies the given holders into the adapter's list, so the caller may clear its own list after.
	 */
	public void setItems(List<? extends BaseHolder> newItems) {
		items.clear();
		items.addAll(newItems);
		if (!searching) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
	}

	public void addItem(BaseHolder holder) {
		items.add(holder);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = items.get(position);
		BaseView view;
		if (convertView != null && convertView.getTag() == holder.getClass()) {
			view = (BaseView) convertView;
		} else {
			view = holder.createView(context);
			((View) view).setTag(holder.getClass());
			view.init();
		}
		view.bind(holder);
		return (View) view;
	}
}
