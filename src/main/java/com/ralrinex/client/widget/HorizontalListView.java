/*
 * Horizontally scrolling adapter view that keeps only the children that cover its visible width.
 * Touches feed a GestureDetector, and fling starts a Scroller; onLayout reads the Scroller into
 * nextX and turns the difference from currentX into an offset. It then moves children that
 * scrolled out into a recycle queue, asks the adapter for new children on either side, and lays
 * all children in a row starting at displayOffset. While the Scroller is still running, onLayout
 * posts a LayoutRunnable, and setting an adapter clears all children and scroll state through
 * reset.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView
{
	public boolean scrollable = true;

	int leftIndex = -1; // 可视范围左侧下一个待添加子视图的下标
	private int rightIndex = 0; // 可视范围右侧下一个待添加子视图的下标
	private int maxScrollX = Integer.MAX_VALUE; // 滚动的最大距离，防止越界
	private int displayOffset = 0; // 记录当前子视图偏移画板原点的距离

	protected int nextX; // 子视图当前滚动到的位置距离画板原点的距离
	/**
	 * Scroll position applied by the last layout; onLayout subtracts nextX from it to get how far
	 * children shift.
	 */
	protected int currentX;

	protected ListAdapter adapter;
	/**
	 * Children removed on either side wait here and are handed back to the adapter as convertView.
	 */
	private Queue<View> recycledViews = new LinkedList();
	private Marker scrollListener = null;

	boolean resetPending = false; // 为true时在下次onLayout()中重新初始化数据
	private int itemSpacing = 0;
	/**
	 * Tallest child height measured so far; it only grows.
	 */
	private int maxChildHeight = -1;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;
	protected Scroller scroller; // 处理滚动事件
	private GestureDetector gestureDetector; // 处理手势事件
	/**
	 * Width of the last child placed in onLayout; totalWidth is estimated from it.
	 */
	int childWidth = 0;

	/**
	 * Estimated width of all items, 0 until estimated; used to clamp nextX after a rebuild.
	 */
	int totalWidth = 0;
	private float downX = 0.0F;
	private float downY = 0.0F;
	/**
	 * Example: a move 100 px across and 50 px down gives a ratio of 0.5, which is below this
	 * limit.
	 */
	private float maxSlopeRatio = 0.577F;

	/**
	 * Adds the child without a layout request, defaulting to match-parent params, and measures it
	 * with this view's width and height as upper bounds; location -1 appends at the right end and
	 * 0 inserts at the left.
	 */
	private void addChildView(View view, int location) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(view, location, layoutParams, false);

		view.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
		int childHeight = view.getMeasuredHeight();
		if (maxChildHeight < childHeight) {
			maxChildHeight = childHeight;
		}
	}

	private GestureDetector.OnGestureListener gestureListener = new HorizontalListViewGestureListener(this);

	private DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
		this.scroller = new Scroller(getContext());
		this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
	}

	// 重置状态
	private synchronized void resetState() {
		leftIndex = -1;
		rightIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxScrollX = Integer.MAX_VALUE;
	}

	// clear，清空屏幕内容
	final synchronized void reset() {
		resetState();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * 设置数据适配相关的信息
	 * @param adapter
	 */
	public final void setListAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter's
		// changes reach this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(this.dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(this.dataObserver);
		}
		reset();
	}

	protected final boolean stopFling() {
		synchronized (this) {
			this.scroller.forceFinished(true);
			return true;
		}
	}

	// 转化为惯性滚动事件
	protected final boolean fling(float velocity) {
		if (velocity != 0.0F) {
			synchronized (this) {
				// Velocity is negated, so a leftward fling, which has negative x velocity,
				// increases nextX; the fling stays within 0 to maxScrollX.
				this.scroller.fling(this.nextX, 0, (int) -velocity, 0, 0, this.maxScrollX, 0, 0);
			}
		}
		// The layout request makes onLayout read the new Scroller position.
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// The bitwise | runs both handlers even when the first returns true, so the gesture
		// detector sees every event.
		return super.dispatchTouchEvent(motionEvent) | this.gestureDetector.onTouchEvent(motionEvent);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int viewWidth = r - l;
		if (adapter == null)
			return;
		// After a data or size change the children are rebuilt but the last scroll position is
		// kept, clamped to the estimated end; with totalWidth 1000 and width 400, nextX is capped
		// at 600.
		if ((this.resetPending) || (changed)) {
			// A data change also drops the width estimate, so it is recomputed from the new
			// children.
			if (this.resetPending) {
				this.totalWidth = 0;
				this.childWidth = 0;
			}
			int lastX = this.currentX;
			resetState();
			removeAllViewsInLayout();
			this.nextX = lastX;
			if ((this.totalWidth > 0) && (this.nextX > this.totalWidth - viewWidth)) // 越界控制
				this.nextX = (this.totalWidth - viewWidth);
			this.resetPending = false;
		}

		if (this.scroller.computeScrollOffset()) // scroller滚动结束或被强制停止时返回false
			this.nextX = this.scroller.getCurrX();
		if (this.maxScrollX < 0)
			this.maxScrollX = 0;
		// maxScrollX stays at Integer.MAX_VALUE until the last adapter item has been added, so
		// before that only the left bound applies.
		if (this.nextX >= this.maxScrollX) { // 越界控制
			this.nextX = this.maxScrollX;
			this.scroller.forceFinished(true);
		}
		if (this.nextX <= 0) {
			this.nextX = 0;
			this.scroller.forceFinished(true);
		}
		// A negative offset moves content left: currentX 100 and nextX 130 give -30.
		int offset = this.currentX - this.nextX; // 滚动间隔
		// 删除已经滚动到可视范围外的左侧子视图
		View left = getChildAt(0);
		// A child is dropped once its shifted right edge is at or left of 0, and displayOffset
		// grows by its width so the remaining children keep their places.
		while ((left != null) && (left.getRight() + offset <= 0)) {
			this.displayOffset += left.getMeasuredWidth();
			this.recycledViews.offer(left);
			removeViewInLayout(left);
			this.leftIndex += 1;
			left = getChildAt(0);
		}

		// 删除已经滚动到可视范围外的右侧子视图
		View rightView = getChildAt(getChildCount() - 1);
		while ((rightView != null) && (rightView.getLeft() + offset >= getWidth())) {
			this.recycledViews.offer(rightView);
			removeViewInLayout(rightView);
			this.rightIndex -= 1;
			rightView = getChildAt(getChildCount() - 1);
		}

		// 可视范围内有空隙处添加右侧子视图
		rightView = getChildAt(getChildCount() - 1);
		int nextRightLeft = 0;
		if (rightView != null)
			nextRightLeft = rightView.getRight();
		// Children are added while the shifted right edge is short of the view width;
		// nextRightLeft stays in unshifted coordinates.
		while ((nextRightLeft + offset < getWidth()) && (this.rightIndex < this.adapter.getCount())) {
			View nextRightView = this.adapter.getView(this.rightIndex, this.recycledViews.poll(), this);
			if (nextRightView == null)
				break;

			addChildView(nextRightView, -1);
			nextRightLeft += nextRightView.getMeasuredWidth();

			if (this.rightIndex == this.adapter.getCount() - 1)
				this.maxScrollX = (this.currentX + nextRightLeft - getWidth());

			if (this.maxScrollX < 0)
				this.maxScrollX = 0;
			this.rightIndex += 1;
		}

		// 可视范围内有空隙处添加左侧子视图
		left = getChildAt(0);
		int nextLeftLeft = 0;
		if (left != null)
			nextLeftLeft = left.getLeft();
		// leftIndex is the adapter index just left of the first child; -1 means item 0 is already
		// shown.
		while ((nextLeftLeft + offset > 0) && (this.leftIndex >= 0)) {
			View nextLeftView = this.adapter.getView(this.leftIndex, this.recycledViews.poll(), this);
			if (nextLeftView == null)
				break;
			addChildView(nextLeftView, 0);
			nextLeftLeft -= nextLeftView.getMeasuredWidth();
			this.leftIndex -= 1;
			this.displayOffset -= nextLeftView.getMeasuredWidth();
		}

		// 根据滚动的距离，调整子视图的位置
		if (getChildCount() > 0) {
			// The first child moves by the scroll offset; the others follow side by side with
			// itemSpacing between them, each at its measured size from the top.
			this.displayOffset += offset;
			int leftChildOffset = this.displayOffset; // 调整滚动之后的第一个子视图的left
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				this.childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// 设置当前子视图在容器中的位置
				child.layout(leftChildOffset, 0, leftChildOffset + this.childWidth, childHeight);
				leftChildOffset += this.childWidth + this.itemSpacing;
			}
		}

		if ((this.adapter != null) && (this.totalWidth <= 0))
			this.totalWidth = (this.childWidth * this.adapter.getCount() - this.itemSpacing);
		// Committing nextX here makes the next onLayout shift only by the scroll distance added
		// after this one.
		this.currentX = this.nextX;

		if (!this.scroller.isFinished()) {
			post(new LayoutRunnable(this));
		}
		if (this.scrollListener != null) {
			Marker marker = this.scrollListener;
			int currentX = this.currentX;
			if (changed) {
				marker = this.scrollListener;
				int totalWidth = this.totalWidth;
				int width = getScrollX();
				return;
			}
		}
		return;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (this.scrollListener != null) {
			Marker marker = this.scrollListener;
			return;
		}
		return;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float diffX = Math.abs(event.getX() - this.downX);
				float diffY = Math.abs(event.getY() - this.downY);
				// A purely vertical move divides by 0 to infinity and no move at all gives NaN;
				// neither passes, so both leave interception to the parent.
				if (diffY / diffX < this.maxSlopeRatio)
					getParent().requestDisallowInterceptTouchEvent(true);
				break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The adapter passed here must be a ListAdapter, or the cast throws ClassCastException.
		setListAdapter((ListAdapter) adapter);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	@Override
	public void setSelection(int position) {
	}
}
