/*
 * Holds the views of one TaskAppSectionAdapter row, including its section label, so that getView
 * finds them once at inflation and reads them back from the row tag afterwards.
 */
package com.ralrinex.client.manager;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TaskAppSectionViewHolder {
	ViewGroup labelContainer;

	TextView labelText;

	ViewGroup itemClickArea;

	ImageView icon;

	TextView nameText;

	TextView shuobiText;

	TextView descText;

	ProgressBar progressBar;

	Button downloadButton;


	final TaskAppSectionAdapter adapter;

	TaskAppSectionViewHolder(TaskAppSectionAdapter sectionAdapter) {
		this.adapter = sectionAdapter;
	}
}
