/*
 * Acts only when the banner's response holds at least one new item; otherwise each event passes
 * through with false. The swipe's start x is taken on the first MOVE after the flag is armed. On
 * UP the index moves by four items in the swipe's direction, is clamped to 0..num-4 and is
 * scrolled to. The flag, start x and index are reached through HDUxbanner static calls that take
 * no banner argument.
 */
package com.calvario.appshop.ui;

import android.view.MotionEvent;
import android.view.View;

import com.calvario.banner.HDUxbanner;

/**
 * banner列表的手指滑动监听，抬起时按滑动方向滚动到对应位置。
 */
public final class BannerTouchListener implements View.OnTouchListener {
    final HDUxbanner banner;

    public BannerTouchListener(HDUxbanner banner) {
        this.banner = banner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent me) {
        // Only UP returns true and consumes the event; DOWN, MOVE and the others return false, so
        // the view's own handling still runs.
        boolean isReturn = false;
        if (HDUxbanner.getResponse(banner) != null
                && HDUxbanner.getResponse(banner).getNewItems() != null
                && HDUxbanner.getResponse(banner).getNewItems().size() != 0) {
            // Child count of the item container; UP divides by it, so a container with no children
            // makes that division throw.
            int num = HDUxbanner.getItemContainer(banner).getChildCount();
            switch (me.getAction()) {
                // Item width is the container width split evenly by the child count, e.g. 800 px
                // over 10 children gives 80.
                case MotionEvent.ACTION_UP:
                    //根据滑动情况，滚动到当前滑动到的那个item处
                    HDUxbanner.setItemWidth(banner, HDUxbanner
                            .getItemContainer(banner).getWidth() / num);
                    // Re-arms the flag so the next MOVE records a fresh start x.
                    HDUxbanner.setTouchStart(true);
                    float float1 = HDUxbanner.getTouchStartX();
                    // A finger lifted left of the start x counts as a swipe toward later items and
                    // moves the index forward by 4; any other lift moves it back by 4.
                    if (float1 > me.getX()) {
                        HDUxbanner.increaseIndex(4);
                    } else {
                        HDUxbanner.decreaseIndex(4);
                    }
                    // With 10 children an index of 8 becomes 6 and -4 becomes 0; with fewer than
                    // four children the upper bound num - 4 is negative and the index ends there.
                    if (HDUxbanner.getIndex() < 0) {
                        HDUxbanner.setIndex(0);
                    } else if (HDUxbanner.getIndex() >= num - 4) {
                        HDUxbanner.setIndex(num - 4);
                    }
                    // The scroll target is the index times the item width, e.g. index 6 with 80 px
                    // items scrolls to x = 480.
                    HDUxbanner.getScrollView(banner).smoothScrollTo(
                            HDUxbanner.getIndex() * HDUxbanner.getItemWidth(banner), 0);
                    isReturn = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // DOWN only arms the flag; the start x is taken on the first MOVE.
                    HDUxbanner.setTouchStart(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the first MOVE after arming records the start x and disarms the flag,
                    // so later MOVEs keep the original start point.
                    boolean ifReset = HDUxbanner.isTouchStart();
                    if (ifReset) {
                        float num1 = me.getX();
                        HDUxbanner.setTouchStartX(num1);
                        HDUxbanner.setTouchStart(false);
                    }
                    break;
                default:
                    // Other actions, such as CANCEL, re-arm the flag without scrolling.
                    HDUxbanner.setTouchStart(true);
                    break;
            }
        }
        return isReturn;
    }
}
