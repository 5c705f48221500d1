/*
 * Turns gestures on the horizontal list view into view state changes and listener callbacks. Drags
 * shift nextX and request layout, and flings start or stop view motion. Taps and long presses are
 * hit-tested against the visible children to report an adapter position and id.
 */
package com.ralrinex.client.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener
extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView view;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.view = listView;
    }

    /**
     * Hit-tests in screen space, because the child's location and the event's raw coordinates are
     * both absolute, so parent scrolling doesn't matter. Rect.contains includes the left and top
     * edges but not the right and bottom, so a child at x 100 with width 50 covers x 100 to 149.
     */
    private static boolean isInsideView(MotionEvent event, View child) {
        Rect rect = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int i = location[0];
        int j = i + child.getWidth();
        int k = location[1];
        int m = k + child.getHeight();
        rect.set(i, k, j, m);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return this.view.stopFling();
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                                 float velocityY) {
        return this.view.fling(velocityX);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        int i = this.view.getChildCount();
        int j = 0;
        while (j < i) {
            View child = this.view.getChildAt(j);
            if (!isInsideView(event, child)) {
                ++j;
                continue;
            }
            if (this.view.itemLongClickListener != null) {
                // Child j maps to adapter position leftIndex + 1 + j, so leftIndex 4 and j 2 give
                // position 7, and the id is read for that same position.
                int k = 1 + (j + this.view.leftIndex);
                long l = this.view.adapter.getItemId(j + (1 + this.view.leftIndex));
                this.view.itemLongClickListener.onItemLongClick(this.view, child, k, l);
            }
            // Only the first child under the press is reported, and the loop stops there even when
            // no listener is set.
            break;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, final float distanceY)
    {
        synchronized (this.view) {
            // distanceX is positive when the finger moves left, so nextX grows; vertical distance
            // is ignored.
            this.view.nextX += (int) distanceX;
            this.view.requestLayout();
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        int i = 0;
        while (i < this.view.getChildCount()) {
            View child = this.view.getChildAt(i);
            if (!isInsideView(event, child)){
                ++i;
                continue;
            }
            if (this.view.itemClickListener != null) {
                int j = i + (1 + this.view.leftIndex);
                long l = this.view.adapter.getItemId(1 + (i + this.view.leftIndex));
                this.view.itemClickListener.onItemClick(this.view, child, j, l);
            }

            if (this.view.itemSelectedListener != null) {
                int j = i + (1 + this.view.leftIndex);
                long l = this.view.adapter.getItemId(1 + (i + this.view.
                        leftIndex));
                this.view.itemSelectedListener.onItemSelected(this.view,
                        child, j, l);
            }
            break;

        }
        return true;
    }
}
