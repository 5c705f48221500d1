/*
 * Runnable that requests a fresh layout pass of the list view when run.
 */
package com.ralrinex.client.widget;

final class LayoutRunnable
implements Runnable {
    final HorizontalListView view;

    LayoutRunnable(HorizontalListView listView) {
        this.view = listView;
    }

    @Override
    public final void run() {
        this.view.requestLayout();
    }
}
