/*
 * Backs a list of TaskApp rows with a section label that is shown on row 0 and on the first row
 * whose type differs from the rows bound before it. Binding, button styling and clicks follow the
 * same path as TaskAppAdapter: TaskAppManager styles the button and bar by state, and the task
 * stored in the button and row tags drives handleAction or opens TaskAppDetailActivity. The row
 * tap here passes only "APP", without the "STEP" flag. A total of "0" is hidden, just as a missing
 * one is.
 */
package com.ralrinex.client.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.ui.TaskAppDetailActivity;
import com.ralrinex.library.support.ImageUtils;

import java.util.List;

public final class TaskAppSectionAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private LayoutInflater inflater;

	private List<TaskApp> tasks;

	private int[] layoutIds = new int[] {};

	/**
	 * Set once, when the first type change is found, and never cleared, so the label position
	 * stays fixed for the adapter's lifetime even if the tasks change.
	 */
	private boolean sectionStarted = false;

	/**
	 * Position of that first type change; it is meaningful only once sectionStarted is true.
	 */
	private int sectionPosition = 0;

	/**
	 * Type of the rows bound before the first change; it stays null until a row with a non-null
	 * type is bound.
	 */
	private String lastType;


	public TaskAppSectionAdapter(Context context, List<TaskApp> tasks) {
		this.tasks = tasks;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		TaskApp task = tasks.get(position);
		TaskAppSectionViewHolder holder;
		if (convertView == null) {
			holder = new TaskAppSectionViewHolder(this);
			convertView = inflater.inflate(layoutIds[0], null);
			holder.labelContainer = (ViewGroup) convertView.findViewById(R.id.ll_lable);
			holder.labelText = (TextView) convertView.findViewById(R.id.tv_type_lable);
			holder.itemClickArea = (ViewGroup) convertView.findViewById(R.id.ll_app_item_click);
			holder.itemClickArea.setOnClickListener(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_des);
			holder.shuobiText = (TextView) convertView.findViewById(R.id.tv_shuobi);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar_download);
			holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);
			holder.downloadButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (TaskAppSectionViewHolder) convertView.getTag();
		}
		// Remember the first position where the task type changes; a section label is shown there.
		if (!sectionStarted) {
			// Example: types A, A, B, B, C bound in order give sectionPosition 2, and the later
			// change to C gets no label. Detection follows the order in which getView is called,
			// not list order.
			String type = task.getType();
			// A null type leaves lastType null, so the next row's type is taken as the starting
			// one.
			if (lastType == null || lastType.equals(type)) {
				lastType = type;
			} else {
				sectionStarted = true;
				this.sectionPosition = position;
			}
		}

		// Row 0 always shows the label, and any other row hides it unless it is the recorded
		// change position, so recycled rows never keep a stale label.
		if (position == 0) {
			holder.labelContainer.setVisibility(View.VISIBLE);
			holder.labelText.setText("");
		} else if (sectionStarted && sectionPosition == position) {
			holder.labelContainer.setVisibility(View.VISIBLE);
			holder.labelText.setText("");
		} else {
			holder.labelContainer.setVisibility(View.GONE);
		}

		holder.nameText.setText(task.getName());
		if (task.getShuobitotal() != null) {
			if (!task.getShuobitotal().equals("0")) {
				holder.shuobiText.setVisibility(View.VISIBLE);
				holder.shuobiText.setText(Html.fromHtml("总共<font color=" + "#15A4F9" + ">" + task.getShuobitotal()
						+ ""));
			} else {
				holder.shuobiText.setVisibility(View.GONE);
			}
		} else {
			holder.shuobiText.setVisibility(View.GONE);
		}
		holder.descText.setText(task.getDescshort());
		ImageUtils.displayUrl(task.getSmallpic(), holder.icon);
		TaskAppManager.updateButton(context, task, holder.downloadButton);
		TaskAppManager.updateProgressBar(context, task, holder.progressBar);
		// Tags are reset on every bind so that clicks act on the task now shown in a recycled row.
		holder.itemClickArea.setTag(task);
		holder.downloadButton.setTag(task);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_download) {
			Button btn = (Button) v;
			if (btn.getTag() != null) {
				TaskApp task = (TaskApp) btn.getTag();
				// The rows are rebound only when handleAction reports a change, which happens in
				// its state 120 and 140 branches.
				boolean changed = TaskAppManager.handleAction(context, task);
				if (changed) {
					notifyDataSetChanged();
				}
			}
		} else if (v.getId() == R.id.ll_app_item_click) {
			ViewGroup container = (ViewGroup) v;
			if (container.getTag() != null) {
				TaskApp task = (TaskApp) container.getTag();
				Intent intent = new Intent(context, TaskAppDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("APP", task);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}

}
