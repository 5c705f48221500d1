package com.ralrinex.client.widget;

import android.database.DataSetObserver;

/**
 * Keeps the list view in step with its adapter. A change lays out with the current state, and an
 * invalidation resets it first.
 */
final class HorizontalListViewDataObserver
extends DataSetObserver {
    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.view = listView;
    }

    @Override
    public final void onChanged() {
        // Locks the same view monitor the gesture listener holds while changing nextX.
        synchronized (this.view) {
            HorizontalListView.access$3200(this.view);
        }
        HorizontalListView.access$3300(this.view);
        HorizontalListView.access$3400(this.view);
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
