/*
 * Shows a centered loading dialog whose layout is inflated once in the constructor, with no
 * dimming behind the window and full opacity; setMessage only updates the cached text view.
 */
package com.ralrinex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrinex.library.LayoutIds;
import com.ralrinex.library.StyleIds;
import com.ralrinex.library.ViewIds;

public final class LoadingDialog extends Dialog {

	private Context context;
	private LayoutInflater inflater;
	private TextView messageView;
	private WindowManager.LayoutParams windowParams;

	public LoadingDialog(Context context) {
		super(context, StyleIds.loadingDialogStyle);

		this.context = context;

		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = this.inflater.inflate(LayoutIds.loadingLayout, null);
		this.messageView = (TextView) contentView
				.findViewById(ViewIds.loadingMessageView);

		this.setContentView(contentView);
		// getAttributes hands back the window's params, and the edits below take effect through
		// the setAttributes call that follows.
		this.windowParams = this.getWindow().getAttributes();
		this.windowParams.gravity = Gravity.CENTER;

		this.windowParams.dimAmount = 0.0f;
		this.windowParams.alpha = 1.0f;

		this.getWindow().setAttributes(this.windowParams);
	}

	public final void setMessage(String message) {
		this.messageView.setText(message);
	}
}
