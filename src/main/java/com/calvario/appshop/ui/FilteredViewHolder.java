/*
 * Caches the child views of one FilteredAppAdapter row. getView stores it as the row's tag and
 * reads it back when a row is reused, so the views are looked up only once.
 */
package com.calvario.appshop.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

class FilteredViewHolder {
	
	final FilteredAppAdapter adapter;

	FilteredViewHolder(FilteredAppAdapter creator) {
		this.adapter = creator;
	}
	
	ImageView icon;
	TextView title;
	TextView summary;
	TextView scoreText;
	TextView tagText;
	TextView downloadText;
	HDProgressBar progressBar;
	HDDownBtn downButton;
	HDProgressBar secondProgress;
	RelativeLayout clickArea;
	HDScoreTextButton hotButton;
	
}
