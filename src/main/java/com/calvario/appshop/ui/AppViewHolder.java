/*
 * Caches the child views of one AppListAdapter row. getView stores it as the row's tag and reads
 * it back when a row is reused, instead of looking the views up again.
 */
package com.calvario.appshop.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

class AppViewHolder {
	
	final AppListAdapter adapter;

	AppViewHolder(AppListAdapter creator) {
		this.adapter = creator;
	}

	ImageView icon;
	TextView title;
	TextView summary;
	TextView tagText;
	TextView scoreText;
	HDScoreTextButton hotButton;
	TextView downloadText;
	HDProgressBar progressBar;
	HDDownBtn downButton;
	HDProgressBar hiddenProgress;
	RelativeLayout clickArea;
	
}
