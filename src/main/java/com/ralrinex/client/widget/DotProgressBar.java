/*
 * Draws a row of dot images, one with the selected image and the rest with the unselected one,
 * placed against the right edge and centred vertically. The images come from the four-argument
 * constructor or from loadDots. setSelectedIndex redraws through postInvalidate, while setDotCount
 * and useHalfScale only show on the next draw that something else triggers.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralrinex.R;

/**
 * 圆点进度条
 */
public class DotProgressBar extends View {

	/**
	 * Number of dots drawn; zero or less draws nothing.
	 */
	private int dotCount = 0;

	/**
	 * 当前选中的圆点下标
	 */
	private int selectedIndex = 0;

	/**
	 * 是否缩小一半
	 */
	private boolean halfScale = false;
	/**
	 * 未被选中的加载圆点图片
	 */
	private BitmapDrawable unselectedDot = null;
	/**
	 * 加载时被选中的加载圆点图片
	 */
	private BitmapDrawable selectedDot = null;

	/**
	 * 默认的圆点宽度
	 */
	private int dotWidth = 0;
	/**
	 * 默认的圆点高度
	 */
	private int dotHeight = 0;

	/**
	 * Gap in pixels between neighbouring dots; onMeasure also adds it twice to the height.
	 */
	private int dotSpacing = 8;

	private Paint dotPaint = null;

	/**
	 * Creates the paint on the first draw and reuses it afterwards.
	 */
	private Paint getDotPaint() {
		if (dotPaint == null) {
			dotPaint = new Paint();
		}
		return dotPaint;
	}

	/**
	 * 加载圆点图片并记录选中圆点的尺寸
	 */
	public final void loadDots() {
		// Only BitmapDrawables are kept. The size comes from the selected image alone, and
		// unselected dots are placed with that same size. The four-argument constructor takes the
		// size from its selected image in the same way.
		Drawable drawable = this.getResources().getDrawable(R.drawable.dot_unselect);
		if (drawable instanceof BitmapDrawable) {
			unselectedDot = (BitmapDrawable) drawable;
		}
		drawable = this.getResources().getDrawable(R.drawable.dot_selected);
		if (drawable instanceof BitmapDrawable) {
			selectedDot = (BitmapDrawable) drawable;
			// 获取图片的实际大小宽度和高度
			dotWidth = selectedDot.getIntrinsicWidth();
			dotHeight = selectedDot.getIntrinsicHeight();
		}
	}

	/**
	 * An index outside 0 to dotCount - 1 draws every dot unselected.
	 */
	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.postInvalidate();
	}

	/**
	 * 表示使用缩小一半，那么圆点的坐标位置也得缩小一半
	 */
	public final void useHalfScale() {
		this.halfScale = true;
	}

	public final void setDotCount(int dotCount) {
		this.dotCount = dotCount;
	}

	public DotProgressBar(Context context, Drawable unLoaded, Drawable loaded, int count) {
		super(context);
		if (unLoaded instanceof BitmapDrawable) {
			unselectedDot = (BitmapDrawable) unLoaded;
		}
		if (loaded instanceof BitmapDrawable) {
			selectedDot = (BitmapDrawable) loaded;
			dotWidth = selectedDot.getIntrinsicWidth();
			dotHeight = selectedDot.getIntrinsicHeight();
		}
		this.dotCount = count;

	}

	public DotProgressBar(Context context) {
		super(context);
	}

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dotCount <= 0) {
			return;
		}

		int vWidth = this.getWidth();
		int vHeight = this.getHeight();
		// Example: width 300, dot width 20, 5 dots, spacing 8 and right padding 10 give 300 - 100
		// - 32 - 10 = 158, so the last dot ends at 290, 10 pixels short of the right edge, before
		// left padding is added.
		int left = vWidth - dotWidth * dotCount - dotSpacing * (dotCount - 1) - this.getPaddingRight();
		left = left + this.getPaddingLeft();
		// With height 40, dot height 20 and no padding, top is 10; top padding moves the dots down
		// and bottom padding moves them up.
		int top = (vHeight - dotHeight) / 2 - this.getPaddingBottom() + this.getPaddingTop();
		int curLeft, curTop = 0;
		// Only the starting coordinates are halved; dot width and spacing stay the same.
		if (halfScale) {
			left = left / 2;
			top = top / 2;
		}
		curTop = top;
		curLeft = left;

		for (int i = 0; i < dotCount; i++) {
			if (i == 0) {
				curTop = top;
				curLeft = left;
			} else {
				curTop = top;
				// Each later dot starts one dot width plus one spacing after the previous one.
				curLeft += dotWidth + dotSpacing;
			}

			// A missing image for a dot's state leaves a gap and does not fail.
			if (i == selectedIndex) {
				if (selectedDot != null) {
					canvas.drawBitmap(selectedDot.getBitmap(), curLeft, curTop, getDotPaint());
				}
			} else {
				if (unselectedDot != null) {
					canvas.drawBitmap(unselectedDot.getBitmap(), curLeft, curTop, getDotPaint());
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Width follows the parent's spec; with a selected image, height becomes the image height
		// plus spacing above and below, for example 20 + 16 = 36.
		if (selectedDot != null) {
			this.setMeasuredDimension(widthSpecSize, selectedDot.getIntrinsicHeight() + dotSpacing * 2);
		} else {
			this.setMeasuredDimension(widthSpecSize, heightSpecSize);
		}
	}
}
