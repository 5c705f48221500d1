package com.calvario.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that remembers whether the download it starts is running (pause true).
 */
public class HDButton extends Button {

	private boolean pause;

	public HDButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}
}
