package com.calvario.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its label, percent and size over the bar. The label is
 * the download state the download button acts on; pause true means the download runs.
 */
public class HDProgressBar extends ProgressBar {

	private String textLabel = "";
	private String textPercent = "";
	private String textPercentSize = "";
	private boolean showLabel = true;
	private boolean showPercent = true;
	private boolean showPercentSize = true;
	private boolean pause;
	private String fileName;
	private String appPackageName;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HDProgressBar(Context context) {
		this(context, null);
	}

	public HDProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		StringBuilder text = new StringBuilder();
		if (showLabel) {
			text.append(textLabel);
		}
		if (showPercent && textPercent != null) {
			text.append(' ').append(textPercent);
		}
		if (showPercentSize && textPercentSize != null) {
			text.append(' ').append(textPercentSize);
		}
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(text.toString().trim(), getWidth() / 2f, y, paint);
	}

	public String getText_label() {
		return textLabel;
	}

	public void setText_label(String label) {
		textLabel = label == null ? "" : label;
		invalidate();
	}

	public void setText_percent(String percent) {
		textPercent = percent;
		invalidate();
	}

	public void setText_percentSize(String percentSize) {
		textPercentSize = percentSize;
		invalidate();
	}

	public void setShowlabel(boolean show) {
		showLabel = show;
	}

	public void setShowPercent(boolean show) {
		showPercent = show;
	}

	public void setShowPercentSize(boolean show) {
		showPercentSize = show;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getApppackagename() {
		return appPackageName;
	}

	public void setApppackagename(String name) {
		appPackageName = name;
	}

	public void setLabel_text_size(int px) {
		paint.setTextSize(px);
	}
}
