/*
 * Holds the views of one TaskAppAdapter row, found once when the row is inflated and then read
 * back from the row's tag on every rebind.
 */
package com.ralrinex.client.manager;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TaskAppViewHolder {
	ViewGroup container;

	ImageView icon;

	TextView nameText;

	TextView shuobiText;

	TextView descText;

	ProgressBar progressBar;

	Button downloadButton;


	final TaskAppAdapter adapter;

	TaskAppViewHolder(TaskAppAdapter taskAppAdapter) {
		this.adapter = taskAppAdapter;
	}
}
