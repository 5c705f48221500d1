/*
 * Binds AppDetailInfo rows into views built by ListItemHolder, recycling rows through an
 * AppViewHolder kept as each row's tag. Each bind shows a default icon and starts an asynchronous
 * load that IconLoadListener blurs on arrival. It then fills the name, score, hot badge, slogan,
 * size and download count, and attaches a DownloadButtonHandler whose codes depend on the sourceId
 * given at construction. Row taps go to AppClickListener, which uses this adapter's activity and
 * resHelper for reporting.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	Activity activity;
	private String sourceId;
	
	/**
	 * Holds AppDetailInfo objects; getView casts each item without a check.
	 */
	private List items;
	
	ResourceFinder resHelper = new ResourceFinder();

	public int pageSize = 12 * 7;

	public AppListAdapter(Activity activity, List items, final String frm) {
		this.activity = activity;
		// The list is kept by reference, so clear and appendItems also change the caller's list.
		this.items = items;
		this.sourceId = frm;
	}
	
	public void clear() {
		if (items != null) items.clear();
	}
	
	public void appendItems(List items) {
		// A null argument is ignored; the parameter shadows the field, hence this.items.
		if (items != null) this.items.addAll(items);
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
		// The position doubles as the id, so ids shift after clear or appendItems.
		return position;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		// A new row is built for this adapter's sourceId, and its child views are cached once in
		// the holder.
		if (convertView == null) {
			holder = new AppViewHolder(this);
			
			ListItemHolder itemHolder = new ListItemHolder();
			convertView = itemHolder.buildItemView(activity, sourceId);
			holder.icon = itemHolder.getIconView();
			holder.title = itemHolder.getNameView();
			holder.summary = itemHolder.getSloganView();
			holder.tagText = itemHolder.getSizeView();
			holder.downloadText = itemHolder.getDownloadView();
			holder.progressBar = itemHolder.getProgressBar();
			holder.hiddenProgress = itemHolder.getProgressBar2();
			holder.downButton = itemHolder.getDownloadButton();
			holder.scoreText = itemHolder.getScoreView();
			holder.clickArea = itemHolder.getLeftLayout();
			holder.hotButton = itemHolder.getHotTextButton();
			
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
			// 复用视图时恢复推荐语显示并隐藏第二进度条
			if (holder.summary != null && holder.hiddenProgress != null) {
				holder.summary.setVisibility(View.VISIBLE);
				holder.hiddenProgress.setVisibility(View.GONE);
			}
		}

		AppDetailInfo app = (AppDetailInfo) getItem(pos);

		String appIconUrl = app.getAppIcon();
		ImageView imageView = holder.icon;
		imageView.setTag(appIconUrl);
		// 加载前先显示默认图标
		imageView.setImageResource(resHelper.getDrawableId(activity, "calvario_icon"));
		// The load finishes later; until then, and after a failure, the default icon set above
		// stays visible.
		ImageLoader.getInstance().displayImage(appIconUrl, imageView, new  IconLoadListener(this, imageView));
		holder.title.setText(app.getAppName());
		TextView textView = holder.scoreText;
		// The score field drives this score badge. The same view is also handed to the
		// download handler.
		if (StringHelper.isNotEmpty(app.getScore())) {
			textView.setTextSize(9.0F);
			textView.setTextColor(activity.getResources().getColor(resHelper.getColorId(activity,"calvario_white")));
			textView.setText(""+app.getScore());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		HDScoreTextButton hotButton = holder.hotButton;
		// The badge needs both a sort and a text. The sort is parsed as a long: 1 gives blue, 2
		// green, 3 orange, and any other number hides it. A non-numeric sort throws
		// NumberFormatException.
		if(StringHelper.isNotEmpty(app.getHotImgSort())&&StringHelper.isNotEmpty(app.getHotText()))
		{
			hotButton.setLabelSize((float) resHelper.spToPx(activity, 9.0F));
			hotButton.setLabelColor(activity.getResources().getColor(resHelper.getColorId(activity, "calvario_white")));
			hotButton.setVisibility(View.VISIBLE);
			hotButton.setLabelType(1);
			hotButton.setLabel(""+app.getHotText());
			switch((int)Long.parseLong(app.getHotImgSort())) {
	            case 1:
	            	hotButton.setBackgroundResource(resHelper.getDrawableId(activity, "calvario_hotimg_blue"));
	                break;
	            case 2: 
	            	hotButton.setBackgroundResource(resHelper.getDrawableId(activity, "calvario_hotimg_green"));
	                break;
	            case 3:
	            	hotButton.setBackgroundResource(resHelper.getDrawableId(activity, "calvario_hotimg_orange"));
	                break;
	            default:
	            	hotButton.setVisibility(View.GONE);
            }			
		}
		else
		{
			hotButton.setVisibility(View.GONE);
		}
		holder.summary.setText(app.getSlogan());
		holder.tagText.setText(resHelper.formatSize(app.getAppSize()));
		// The fixed prefix string is followed by the download count formatted by resHelper.
		holder.downloadText.setText("\u4e0b\u8f7d"+resHelper.formatDownloads(app.getAppDownloadNum()));

		final HDProgressBar progress = holder.progressBar;
		// The progress bar and the download button both carry the app link as their tag.
		progress.setTag(app.getAppLink());
		// 绑定按钮可触发下载的数据，便于点击
		final HDDownBtn button = holder.downButton;
		button.setTag(app.getAppLink());
		DownloadButtonHandler btnHandler = null;
		// Download codes by sourceId: "28" gives "10", "29" gives "13", and "32" or "37" give "15"
		// or "16" depending on the click type. Any other sourceId leaves the handler null, so the
		// button loses any listener a recycled row had.
		if (sourceId.equals("28")) 
		{
			btnHandler = new DownloadButtonHandler(
					activity, progress, app, "28", "10", 
					textView, null, null, null, null,button);
		} 
		else if (sourceId.equals("29")) 
		{
			btnHandler = new DownloadButtonHandler(
					activity, progress, app, "29", "13", 
					textView, null, null, null, null,button);
		}
		else if(sourceId.equals("32"))
		{
			// Starting at "15" makes the type-5 branch a no-op; only type "6" changes it, so an
			// empty or unknown type also yields "15".
			String dowldType = "15";
			if(StringHelper.isNotEmpty(app.getAdClickType())&&app.getAdClickType().equals("5"))
			{
				dowldType = "15";
			}
			else if(StringHelper.isNotEmpty(app.getAdClickType())&&app.getAdClickType().equals("6"))
			{
				dowldType = "16";
			}
			btnHandler = new DownloadButtonHandler(
					activity, progress, app, "32", dowldType, 
					textView, null, null, null, null,button);
		}
		else if(sourceId.equals("37"))
		{
			String dowldType = "15";
			if(StringHelper.isNotEmpty(app.getAdClickType())&&app.getAdClickType().equals("5"))
			{
				dowldType = "15";
			}
			else if(StringHelper.isNotEmpty(app.getAdClickType())&&app.getAdClickType().equals("6"))
			{
				dowldType = "16";
			}
			btnHandler = new DownloadButtonHandler(
					activity, progress, app, "37", dowldType, 
					textView, null, null, null, null,button);
		}
		button.setOnClickListener(btnHandler);
		final RelativeLayout touchLayout = holder.clickArea;
		// A new AppClickListener is attached on every bind, so the tap always reports the app now
		// shown in this row.
		touchLayout.setOnClickListener(new AppClickListener(this, app));
		return convertView;
	}

}
