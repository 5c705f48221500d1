/*
 * Click listener for the dialog built by TaskAppManager.showNewTaskDialog: it opens
 * TaskVipActivity from the stored context, then dismisses the dialog it was given.
 */
package com.ralrinex.client.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrinex.client.ui.TaskVipActivity;
import com.ralrinex.library.widget.ActionDialog;

final class VipDialogClickListener implements View.OnClickListener {

	private final Context context;

	private final ActionDialog dialog;


	VipDialogClickListener(Context context, ActionDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		context.startActivity(new Intent(context, TaskVipActivity.class));
		dialog.dismiss();
	}
}
