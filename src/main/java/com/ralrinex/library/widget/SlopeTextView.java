/*
 * Draws its text rotated 315 degrees clockwise, that is 45 degrees counterclockwise, about the
 * point a third across and a third down; layout and touch bounds stay unrotated.
 */
package com.ralrinex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlopeTextView extends TextView {

	public SlopeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(315, getMeasuredWidth()/3, getMeasuredHeight()/3);
		super.onDraw(canvas);
	}	
}
