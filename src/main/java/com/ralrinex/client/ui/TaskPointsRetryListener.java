/*
 * Retry action for the points screen's error view: it shows the loading state, sets the footer
 * text to the loading string and asks the activity to load the app wall again.
 */
package com.ralrinex.client.ui;

import android.view.View;

import com.ralrinex.R;

final class TaskPointsRetryListener
    implements android.view.View.OnClickListener
{

    TaskPointsRetryListener(TaskPointsHandler taskpointshandler)
    {
        super();
        this.owner = taskpointshandler;
    }

    @Override
    public final void onClick(View v)
    {
        owner.owner.loadingView.showLoading();
        owner.owner.moreText.setText(owner.owner.getResources().getString(R.string.show_more_ing));
        owner.owner.loadAppWall();
    }

    final TaskPointsHandler owner;
}
