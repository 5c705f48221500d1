/*
 * A ViewPager for use inside another pager that decides, per gesture, whether its parent may
 * intercept touches. It claims each gesture on down and frees it on up or cancel. At the first or
 * last page, a move toward a page that does not exist hands the gesture back to the parent, unless
 * an inward move has already set hitStart or hitEnd for this gesture.
 */
package com.ralrinex.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	private float lastTouchX;
	private boolean hitStart;
	private boolean hitEnd;


	/** 
	 * 构造函数 
	 */  
	public ChildViewPager(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}  

	@Override  
	public boolean onTouchEvent(MotionEvent ev) {  

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.getParent().requestDisallowInterceptTouchEvent(true);

			// 记录坐标
			lastTouchX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.getParent().requestDisallowInterceptTouchEvent(false);

			lastTouchX = ev.getX();
			hitStart = false;
			hitEnd = false;
			break;
		case MotionEvent.ACTION_MOVE:
			//获取当前坐标，如果大于，表示手指向右滑动，表示前一个否则，表示手指向左滑动，表示下一个滑动
			int currentItem = getCurrentItem();
			// On the first page, a rightward move releases the gesture to the parent. A leftward
			// move sets hitStart first, and after that this pager keeps the gesture until
			// ACTION_UP or ACTION_CANCEL.
			if (currentItem == 0){
				if (lastTouchX <= ev.getX()){
					if(!hitStart){
						this.getParent().requestDisallowInterceptTouchEvent(false); 
						break;
					}

				}
				hitStart = true;
				lastTouchX = ev.getX();
				this.getParent().requestDisallowInterceptTouchEvent(true); 


			}else if (currentItem == this.getAdapter().getCount() - 1){
				if (lastTouchX >= ev.getX()){
					if(!hitEnd){
						this.getParent().requestDisallowInterceptTouchEvent(false); 
						break;
					}
				}
				hitEnd = true;
				lastTouchX = ev.getX();	
				this.getParent().requestDisallowInterceptTouchEvent(true); 
			}

			break;
		}		

		// The result of super is ignored and every event is reported as consumed.
		super.onTouchEvent(ev);
		return true;

	}

}
