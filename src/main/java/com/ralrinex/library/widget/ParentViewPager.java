/*
 * A ViewPager that ignores all touches while locked, which is its state from construction. When
 * unlocked, it lets a nested ParentViewPager keep horizontal drags except at that child's edge in
 * the drag's direction.
 */
package com.ralrinex.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentViewPager(Context context) {
		super(context);
	}

	private boolean locked = true;

	public final void setLocked(boolean locked){
		this.locked = locked;
	}

	@Override
	protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {

		// The edge rule applies only to other ParentViewPager instances; any other child, and this
		// pager itself, gets ViewPager's default scroll check.
		if (v != this && v instanceof ParentViewPager) {

			int current = ((ParentViewPager) v).getCurrentItem();			
			// 当现在位置为最后一页，而且手势是向左滑动时；或者当现在位置为第一页，而且手势是向右滑动时，都让父亲的ViewPager去处理
			if ((( current == ((ParentViewPager) v).getAdapter().getCount() - 1) && dx < 0)
					|| (current == 0 && dx > 0)) {
				return false;
			}
			return true;
		}

		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While locked it neither intercepts nor consumes, so touches pass through to children or
		// up to the parent.
		if (locked)
			return false;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (locked)
			return false;
		return super.onTouchEvent(event);
	}

}
