package com.calvario.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The download button of an app row: its text is the download state, its background a state
 * selector, and a strip along its bottom edge shows the download's percent.
 */
public class HDDownBtn extends Button {

	private int percent;
	private final Paint paint = new Paint();

	public HDDownBtn(Context context) {
		this(context, null);
	}

	public HDDownBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
	}

	public void setDownMsg(String msg) {
		setText(msg);
	}

	public String getDownMsg() {
		return getText().toString();
	}

	/**
	 * Sets the background selector; 0 (no such resource) leaves the background as it is.
	 */
	public void setSelectorRes(int res) {
		if (res != 0) {
			setBackgroundResource(res);
		}
	}

	/**
	 * The download's percent, 0 to 100.
	 */
	public void setProgress(int percent) {
		this.percent = percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (percent > 0) {
			int h = Math.max(2, getHeight() / 10);
			canvas.drawRect(0, getHeight() - h, getWidth() * Math.min(percent, 100) / 100f, getHeight(), paint);
		}
	}
}
