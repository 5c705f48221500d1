package com.calvario.appshop.comp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.calvario.appshop.ui.CircleProgressPainter;

/**
 * A circular progress bar: the background circle, the secondary progress in the glow colour and
 * the progress arc from the painter's start angle (12 o'clock), each a share of the max (100
 * until set). A CircleProgressTimer moves it one step a tick.
 */
public class HDCircleProgress extends View {

	private final CircleProgressPainter painter = new CircleProgressPainter(this);
	private int maxProgress = 100;
	private int progress;
	private int secondaryProgress;

	public HDCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getMaxProgress(HDCircleProgress view) {
		return view.maxProgress;
	}

	public static void setMaxProgress(HDCircleProgress view, int max) {
		view.maxProgress = max;
		view.invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setSecondaryProgress(int progress) {
		secondaryProgress = progress;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		painter.setBounds(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(painter.bounds, 0, 360, painter.fill, painter.backgroundPaint);
		canvas.drawArc(painter.bounds, painter.startAngle, 360f * secondaryProgress / maxProgress, painter.fill, painter.glowPaint);
		canvas.drawArc(painter.bounds, painter.startAngle, 360f * progress / maxProgress, painter.fill, painter.progressPaint);
	}
}
