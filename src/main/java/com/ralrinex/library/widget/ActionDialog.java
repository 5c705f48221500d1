/*
 * Builds a two-button dialog from one layout inflated in the constructor, so every setter can
 * change the cached views before the dialog is shown. onCreate installs that layout as content and
 * registers the dialog as its own cancel and dismiss listener, turning those events into the
 * onCancelled and onDismissed hooks. Button clicks reach onButtonClick with an index. Subclasses
 * react by overriding these three empty hooks.
 */
package com.ralrinex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.library.DrawableResources;
import com.ralrinex.library.LayoutIds;
import com.ralrinex.library.StyleIds;
import com.ralrinex.library.ViewIds;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog implements
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
		View.OnClickListener {

	private Context context;
	private View rootView;

	private SoftReference<Handler> handlerRef;
	private TextView messageView;
	private TextView detailView;
	private TextView primaryButton;
	private TextView secondaryButton;

	private LinearLayout topBar;
	private LinearLayout actionArea;
	private LinearLayout bottomBar;
	private LinearLayout extraBar;

	/**
	 * Ids of the clickable buttons in the order they were registered. An id's position here is the
	 * index given to onButtonClick, so primary is 0 and secondary is 1.
	 */
	private List<Integer> buttonIds;
	protected Object tag;

	public ActionDialog(Context context) {
		super(context, StyleIds.actionDialogStyle);
		init(context, null);
	}

	public ActionDialog(Context context, Handler handler) {
		super(context, StyleIds.actionDialogStyle);
		init(context, handler);
	}

	private void init(Context context, Handler handler) {
		this.context = context;

		this.handlerRef = new SoftReference<Handler>(handler);
		this.buttonIds = new ArrayList<>();

		this.rootView = LayoutInflater.from(context).inflate(
				LayoutIds.actionLayout, null);

		messageView = (TextView) rootView.findViewById(ViewIds.messageView);

		primaryButton = (TextView) rootView.findViewById(ViewIds.primaryButton);
		buttonIds.add(primaryButton.getId());
		primaryButton.setOnClickListener(this);

		secondaryButton = (TextView) rootView
				.findViewById(ViewIds.secondaryButton);
		buttonIds.add(secondaryButton.getId());
		secondaryButton.setOnClickListener(this);

		detailView = (TextView) rootView.findViewById(ViewIds.detailView);
		topBar = (LinearLayout) rootView.findViewById(ViewIds.topBar);
		actionArea = (LinearLayout) rootView.findViewById(ViewIds.actionArea);
		bottomBar = (LinearLayout) rootView.findViewById(ViewIds.bottomBar);
		extraBar = (LinearLayout) rootView.findViewById(ViewIds.extraBar);
	}

	protected void onCancelled() {

	}

	protected void onButtonClick(int index) {

	}

	/**
	 * Makes the whole action area clickable with its own background. hideBottomBar also sets that
	 * background, so whichever of the two runs last decides it.
	 */
	public final void setActionListener(View.OnClickListener listener) {
		actionArea.setBackground(context.getResources().getDrawable(
				DrawableResources.iconSecond));
		actionArea.setOnClickListener(listener);
	}

	/**
	 * Replaces any earlier content of the action area with the given view at full width and
	 * wrapped height, with padding cleared.
	 */
	public final void setCustomView(View view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		actionArea.removeAllViews();
		actionArea.setPadding(0, 0, 0, 0);
		actionArea.addView(view, lp);
	}

	public final void setTag(Object obj) {
		this.tag = obj;
	}

	/**
	 * The text is parsed as HTML, so markup is rendered and literal angle brackets or ampersands
	 * must be escaped.
	 */
	public final void setMessage(String message) {
		messageView.setText(Html.fromHtml(message));
	}

	/**
	 * Takes at least two texts, primary first; fewer throw ArrayIndexOutOfBoundsException and any
	 * extra ones are ignored.
	 */
	public final void setButtonTexts(String... buttonTexts) {
		primaryButton.setText(buttonTexts[0]);
		secondaryButton.setText(buttonTexts[1]);
	}

	protected void onDismissed() {

	}

	public final void setDetail(String detail) {
		detailView.setText(Html.fromHtml(detail));
	}

	/**
	 * Hides the top bar as well as the bottom bar.
	 */
	public final void hideBottomBar() {
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		actionArea.setBackground(context.getResources().getDrawable(
				DrawableResources.iconThird));
	}

	/**
	 * Leaves only the primary button, restyled to stand alone; its clicks still report index 0.
	 */
	public final void setSingleButtonText(String buttonText) {
		rootView.findViewById(ViewIds.dividerView).setVisibility(View.GONE);
		secondaryButton.setVisibility(View.GONE);
		primaryButton.setBackground(context.getResources().getDrawable(
				DrawableResources.iconFirst));
		primaryButton.setText(buttonText);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		onCancelled();
	}

	@Override
	public void onClick(View v) {

		// A click from a view whose id is not registered calls no hook.
		for (Integer buttonId : this.buttonIds) {
			if (v.getId() == buttonId) {
				onButtonClick(this.buttonIds.indexOf(buttonId));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView);
		// Both listeners are set here. A listener set from outside before the first show is
		// replaced, and one set after this replaces the dialog and silences its hook.
		this.setOnDismissListener(this);
		this.setOnCancelListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		onDismissed();
	}
}
