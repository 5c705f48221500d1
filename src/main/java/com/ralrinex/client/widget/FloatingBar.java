/*
 * Vertical index strip of 28 labels, "@", "#" and A to Z, that highlights one label and reports
 * touches. Each touch maps its y position to a label slot; while the finger is down the strip gets
 * a tinted background, and when the slot changes the label goes to the callback and to an optional
 * popup text view. Lifting or cancelling clears the background and hides the popup. draw splits
 * the height evenly among the labels and paints each one centred.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class FloatingBar extends View
{
	private Paint paint = new Paint();
	private float labelSize;
	private int selectedIndex = 0;
	private TextView popupText;
	private TextCallback listener;
	private boolean touched = false;

	public FloatingBar(Context context) {
		super(context);
	}

	public FloatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.invalidate();
	}

	public final void setPopupText(TextView textView) {
		this.popupText = textView;
	}

	public final void setListener(TextCallback textCallback) {
		this.listener = textCallback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelected = this.selectedIndex;
		// Example: with height 560, y = 100 gives 100 / 560 * 28 = 5, the label "D"; slots outside
		// 0 to 27 are ignored below.
		int newSelected = (int) (y / this.getHeight() * INDEX_LABELS.length);

		switch(action) {
			// 1 is ACTION_UP and 3 is ACTION_CANCEL. Every other action value lands in the default branch.
			case 1:
			case 3:
				this.setBackgroundColor(Color.TRANSPARENT);
				this.touched = false;
				this.invalidate();
				if (this.popupText != null) {
					popupText.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				this.touched = true;
				this.setBackgroundColor(0xaaa9df98);
				if (oldSelected != newSelected && newSelected >= 0 && newSelected < INDEX_LABELS.length) {
					if (this.listener != null) {
						this.listener.accept(INDEX_LABELS[newSelected]);
					}
					if (this.popupText != null) {
						popupText.setText(INDEX_LABELS[newSelected]);
						popupText.setVisibility(View.VISIBLE);
					}
					this.selectedIndex = newSelected;
					this.invalidate();
				}
		}
		// Returns true for every event, so the strip keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int height = this.getHeight();
		int width = this.getWidth();
		int interval_height = height / INDEX_LABELS.length;
		// Text size is 80% of one slot's height, for example 560 / 28 * 0.8 = 16.
		this.labelSize = (float)((float)height /(float) INDEX_LABELS.length * 0.8D);

		for (int i = 0; i < INDEX_LABELS.length; i++) {
			paint.setTextSize(this.labelSize);
			if (this.touched) {
				paint.setColor(Color.parseColor("#ffffffff"));
			} else {
				paint.setColor(Color.parseColor("#D0D3D4"));
			}

			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);

			// 处理选中的item
			if (i == this.selectedIndex) {
				paint.setColor(Color.parseColor("#02a5db"));
				paint.setFakeBoldText(true);
			}

			float labelWidth = paint.measureText(INDEX_LABELS[i]);
			float left = width / 2 - labelWidth / 2.0F;
			// The baseline sits at the bottom of slot i; because the slot height is an integer
			// division, height 570 gives slots of 20, and the last 10 pixels stay empty.
			canvas.drawText(INDEX_LABELS[i], left, interval_height * i + interval_height, paint);
			// Resetting the paint after each label keeps the selected label's colour and bold from
			// carrying over to the next one.
			paint.reset();
		}
	}

	public static String[] INDEX_LABELS = new String[] { "@", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
}
