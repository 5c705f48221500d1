/*
 * Builds one row view of the app list and keeps references to its child views for later binding.
 * buildItemView must run first: it inflates the row by resource name through ResourceFinder, looks
 * up each child, sets up two progress bars, then shows or hides children by the layout code. Until
 * it runs, the view fields are null. Calling it again rebinds the fields to the new row's
 * children. getDownloadButton also changes which views are visible.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

public class ListItemHolder {
	private ImageView iv_logo;
	private TextView hd_Name;
	private TextView hd_slogan;
	private HDProgressBar mBar;
	private HDProgressBar mBar2;
	private TextView hd_size;
	private TextView hd_download;
	private HDScoreTextButton hd_HDScoreTextButton;
	private HDDownBtn mDownBtn;
	private TextView hd_2_Score;
	private ResourceFinder helper= new ResourceFinder();
	private RelativeLayout leftLayout;
	
	/**
	 * layout must be non-null, because it is compared with layout.equals; a null code throws
	 * NullPointerException.
	 */
	public View buildItemView(Context context,String layout) {
		RelativeLayout item = (RelativeLayout) helper.inflate(context, "calvario_listview_single_item");
		item.setDrawingCacheEnabled(false);
		item.setAlwaysDrawnWithCacheEnabled(false);
		item.setAnimationCacheEnabled(false);
		item.setWillNotCacheDrawing(true); 
		
		leftLayout=(RelativeLayout) helper.findView(context, "listview_left_layout",item);
		
		iv_logo = (ImageView) helper.findView(context, "calvario_appicon", item);
		iv_logo.setWillNotCacheDrawing(true); 
		hd_Name = (TextView) helper.findView(context, "calvario_appname", item);
		hd_slogan = (TextView) helper.findView(context, "calvario_slogan", item);
		hd_size = (TextView) helper.findView(context, "calvario_appsize", item);
		hd_HDScoreTextButton = (HDScoreTextButton) helper.findView(context, "calvario_hottext", item);
		// The download label is stored through setDownloadView, and the layout branches below
		// reach it through getDownloadView.
		setDownloadView((TextView) helper.findView(context, "calvario_download", item));
		mBar = (HDProgressBar) helper.findView(context, "calvario_mBar", item);
		// mBar shows only its text label, while mBar2 hides the label and shows the percent and
		// size; both get the same label text.
		mBar.setShowlabel(true);
		mBar.setShowPercent(false);
		mBar.setShowPercentSize(false);
		mBar.setText_label("\u4e0b\u8f7d");
		mBar2= (HDProgressBar) helper.findView(context, "calvario_mBar2", item);
		mBar2.setShowlabel(false);
		mBar2.setShowPercent(true);
		mBar2.setShowPercentSize(true);
		mBar2.setText_label("\u4e0b\u8f7d");
		mDownBtn = (HDDownBtn) helper.findView(context, "calvario_mDownBtn", item);
		
		hd_2_Score=(TextView) helper.findView(context, "calvario_2_Score", item);
		
		// Icon, name and slogan are forced visible first, so a code that matches no branch keeps
		// them visible and leaves the other children as inflated.
		iv_logo.setVisibility(View.VISIBLE);
		hd_Name.setVisibility(View.VISIBLE);
		hd_slogan.setVisibility(View.VISIBLE);
		
		// "00" hides slogan, size, download label, both bars and score. "10" and "11" hide the
		// same except the slogan. "28", "21", "29", "32" and "37" show size, download label and
		// score but still hide both bars. Matching is exact, so " 00" matches nothing.
		if(layout.equals("00"))
		{
			hd_slogan.setVisibility(View.GONE);
			hd_size.setVisibility(View.GONE);
			getDownloadView().setVisibility(View.GONE);
			hd_Name.setVisibility(View.VISIBLE);
			mBar.setVisibility(View.GONE);
			mBar2.setVisibility(View.GONE);
			hd_2_Score.setVisibility(View.GONE);
		}else if (layout.equals("10")) {
			hd_size.setVisibility(View.GONE);
			getDownloadView().setVisibility(View.GONE);
			mBar.setVisibility(View.GONE);
			mBar2.setVisibility(View.GONE);
			hd_2_Score.setVisibility(View.GONE);
		}else if (layout.equals("11")) {
			hd_size.setVisibility(View.GONE);
			getDownloadView().setVisibility(View.GONE);
			mBar.setVisibility(View.GONE);
			mBar2.setVisibility(View.GONE);
			hd_2_Score.setVisibility(View.GONE);
		}else if (layout.equals("28")
				|| layout.equals("21")
				|| layout.equals("29")
				|| layout.equals("32")
				|| layout.equals("37")
				) {
			hd_size.setVisibility(View.VISIBLE);
			getDownloadView().setVisibility(View.VISIBLE);
			mBar.setVisibility(View.GONE);
			mBar2.setVisibility(View.GONE);
			hd_2_Score.setVisibility(View.VISIBLE);
		}

		return item;
	}

	public TextView getScoreView() {
		return hd_2_Score;
	}

	public void setDownloadView(TextView hd_download) {
		this.hd_download = hd_download;
	}

	public ImageView getIconView() {
		return iv_logo;
	}

	public TextView getNameView() {
		return hd_Name;
	}

	public TextView getSloganView() {
		return hd_slogan;
	}

	public HDProgressBar getProgressBar() {
		return mBar;
	}
	
	public HDProgressBar getProgressBar2() {
		return mBar2;
	}

	public TextView getSizeView() {
		return hd_size;
	}

	/**
	 * Hides mBar and the score view and shows the download button before returning it, so calling
	 * it just to read the reference still changes the row's layout.
	 */
	public HDDownBtn getDownloadButton() {
		mBar.setVisibility(View.GONE);
		hd_2_Score.setVisibility(View.GONE);
		mDownBtn.setVisibility(View.VISIBLE);
		return mDownBtn;
	}

	public TextView getDownloadView() {
		return hd_download;
	}

	public RelativeLayout getLeftLayout() {
		return leftLayout;
	}

	public HDScoreTextButton getHotTextButton() {
		return hd_HDScoreTextButton;
	}
	
	
}
