package com.calvario.common.comp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A badge: a short label (score or hot text) drawn on its background.
 */
public class HDScoreTextButton extends TextView {

	private int labelType;

	public HDScoreTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLabel(String label) {
		setText(label);
	}

	/**
	 * The label's size in pixels.
	 */
	public void setLabelSize(float px) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setLabelColor(int color) {
		setTextColor(color);
	}

	public void setLabelType(int type) {
		labelType = type;
	}
}
