/*
 * Relays adapter notifications to the list view: a change defers a reset and clears cached widths,
 * while an invalidation resets at once.
 */
package com.ralrinex.client.widget;

import android.database.DataSetObserver;

final class HorizontalListViewDataObserver
extends DataSetObserver {
    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.view = listView;
    }

    @Override
    public final void onChanged() {
        // Set under the view's monitor, the same lock the gesture listener holds while it changes
        // nextX.
        synchronized (this.view) {
            this.view.resetPending = true;
        }
        this.view.childWidth = 0;
        this.view.totalWidth = 0;
        this.view.invalidate();
        this.view.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.view.reset();
        this.view.invalidate();
        this.view.requestLayout();
    }
}
