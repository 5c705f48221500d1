/*
 * Shows only the AppDetailInfo items that filterItems keeps. The filter runs at construction and
 * on every appendItems, so items is always a new list and never the caller's. Rows come from
 * ListItemHolder under the fixed code "21", are recycled through FilteredViewHolder, and get a
 * DownloadButtonHandler with codes "21" and "5" plus a DownloadProgressCallback on the icon. Row
 * taps go to FilteredClickListener, which also hands this list to AppState.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilteredAppAdapter extends BaseAdapter {

	
	Activity activity;
	private String sourceId;
	
	/**
	 * Package-private because FilteredClickListener stores this list in AppState.pending.
	 */
	List items;
	
	ResourceFinder helper = new ResourceFinder();

	public FilteredAppAdapter(Activity activity, List rawItems,final String frm) {
		this.activity = activity;
		this.items = filterItems(rawItems);
		this.sourceId = frm;
	}
	
	/**
	 * Keeps an item when its setup status is 0 or its sign equals GlobalState.version. For
	 * example, statuses 0, 3 and 3, with only the last sign matching, keep the first and third
	 * items. A null list throws NullPointerException.
	 */
	private List filterItems(final List items) {
		List arr = new ArrayList();
		for (Iterator<AppDetailInfo> iter = items.iterator(); iter.hasNext(); ) {
			AppDetailInfo ap = iter.next();
			if ((ap.getSetupStatus() == 0 || GlobalState.version.equals(ap.getSign())))
				arr.add(ap);
		}
		return arr;
	}
	
	public void clear() {
		if (items != null) items.clear();
	}
	
	public void appendItems(List items) {
		// New items pass through the same filter, so only matching ones are appended.
		if (items != null) this.items.addAll(filterItems(items));
	}
	
	/**
	 * Unlike clear, reset has no null check; items is set from filterItems, which never returns
	 * null.
	 */
	public void reset() {
		items.clear();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilteredViewHolder holder = null;
		if (convertView == null) {
			holder = new FilteredViewHolder(this);
			
			ListItemHolder itemHolder = new ListItemHolder();
			// The row is always built with code "21", whatever sourceId was passed in.
			convertView = itemHolder.buildItemView(activity, "21");
			holder.icon = itemHolder.getIconView();
			holder.title = itemHolder.getNameView();
			holder.clickArea = itemHolder.getLeftLayout();
			holder.tagText = itemHolder.getSizeView();
			holder.hotButton = itemHolder.getHotTextButton();
			
			holder.downloadText = itemHolder.getDownloadView();
			holder.summary = itemHolder.getSloganView();
			holder.downButton = itemHolder.getDownloadButton();
			holder.progressBar = itemHolder.getProgressBar();
			holder.secondProgress = itemHolder.getProgressBar2();
			holder.scoreText = itemHolder.getScoreView();
			
			convertView.setTag(holder);
		} else {
			holder = (FilteredViewHolder) convertView.getTag();
		}

		AppDetailInfo app = (AppDetailInfo) getItem(position);
		
		String appIconUrl = app.getAppIcon();
		ImageView imageView = holder.icon;
		imageView.setTag(appIconUrl);
		// 加载前先显示默认图标
		imageView.setImageResource(helper.getDrawableId(activity, "calvario_icon"));
		// AppIconLoadListener replaces the default icon with a blurred copy when loading
		// completes.
		ImageLoader.getInstance().displayImage(appIconUrl, imageView, new  AppIconLoadListener(this, imageView));
		
		holder.title.setText(app.getAppName());
		holder.summary.setText(app.getSlogan());
		if (StringHelper.isNotEmpty(app.getScore())) {
			holder.scoreText.setText(app.getScore());
			holder.scoreText.setVisibility(View.VISIBLE);
		} else {
			holder.scoreText.setVisibility(View.GONE);
		}
		holder.tagText.setText(helper.formatSize(app.getAppSize()));
		HDScoreTextButton hotButton = holder.hotButton;
		if(StringHelper.isNotEmpty(app.getHotImgSort())&&StringHelper.isNotEmpty(app.getHotText()))
		{
			hotButton.setLabelSize((float) helper.spToPx(activity, 10.0F));
			hotButton.setLabelColor(activity.getResources().getColor(helper.getColorId(activity, "calvario_white")));
			hotButton.setVisibility(View.VISIBLE);
			hotButton.setLabelType(1);
			hotButton.setLabel(""+app.getHotText());
			// Uses the same badge mapping as AppListAdapter but with a 10 sp label: 1 blue, 2
			// green, 3 orange, and any other number hidden. Non-numeric input throws
			// NumberFormatException.
			switch((int)Long.parseLong(app.getHotImgSort())) {
	            case 1:
	            	hotButton.setBackgroundResource(helper.getDrawableId(activity, "calvario_hotimg_blue"));
	                break;
	            case 2: 
	            	hotButton.setBackgroundResource(helper.getDrawableId(activity, "calvario_hotimg_green"));
	                break;
	            case 3:
	            	hotButton.setBackgroundResource(helper.getDrawableId(activity, "calvario_hotimg_orange"));
	                break;
	            default:
	            	hotButton.setVisibility(View.GONE);
            }			
		}
		else
		{
			hotButton.setVisibility(View.GONE);
		}
		
		holder.downloadText.setText("\u4e0b\u8f7d"+helper.formatDownloads(app.getAppDownloadNum()));
		

		final HDProgressBar progress = holder.progressBar;
		progress.setTag(app.getAppLink());
		// 绑定按钮可触发下载的数据，便于点击
		final HDDownBtn button = holder.downButton;
		button.setTag(app.getAppLink());
		// The callback holds this row's icon view, and DownloadProgressCallback redraws that icon
		// when bindProgress is called.
		DownloadProgressCallback callback = new DownloadProgressCallback(this, imageView);
		// The score view goes to the handler as its text view, and the fixed codes "21" and "5"
		// apply to every row.
		DownloadButtonHandler btnHandler = new DownloadButtonHandler(
				activity, progress, app, "21", "5", holder.scoreText, null, null, null, callback,button);
		button.setOnClickListener(btnHandler);
		// 整体点击事件的处理
		RelativeLayout leftLayout = holder.clickArea;
		// A new listener per bind keeps the tap tied to the app now shown in the row.
		leftLayout.setOnClickListener(new FilteredClickListener(this, app));
		return convertView;

	}

}
