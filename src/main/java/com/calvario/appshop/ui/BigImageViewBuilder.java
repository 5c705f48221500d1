/*
 * Inflates a big-image detail item and keeps its icon view for getIconView. For source ids
 * "bigimgOFdetailClick" and "bigimgOF_RecomClick", the icon gets layout params scaled from 480 by
 * 800; other ids keep the inflated size.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BigImageViewBuilder 
{
	private ImageView iconView;
	
	@SuppressWarnings("deprecation")
	public View createView(Activity activity,String sourceId) {
		ResourceFinder resHelper = new ResourceFinder();
		LinearLayout item = (LinearLayout) resHelper.inflate(activity, "calvario_detail_bigimg_item");
		item.setWillNotCacheDrawing(true);
		iconView = (ImageView)resHelper.findView(activity, "calvario_appicon", item);
		if (sourceId.equals("bigimgOFdetailClick") || sourceId.equals("bigimgOF_RecomClick")) 
		{
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resHelper.getScaledWidth(activity, 480.0F),
																						 resHelper.getScaledHeight(activity,800.0F));
			iconView.setLayoutParams(lp);// 设置布局  
			iconView.setWillNotCacheDrawing(true);
		}
		else
		{
			iconView.setWillNotCacheDrawing(true);
		}
		return item;
	}
	
	/**
	 * Returns the icon from the latest createView call, or null if createView has not been called.
	 */
	public ImageView getIconView() {
		return iconView;
	}

}
