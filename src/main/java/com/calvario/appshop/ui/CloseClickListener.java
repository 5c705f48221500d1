/*
 * Click listener that closes the owning recommendation view's dialog by calling its dismissDialog
 * when the attached view is tapped.
 */
package com.calvario.appshop.ui;

import android.view.View;

final class CloseClickListener
  implements android.view.View.OnClickListener
{

    final TodayRecommendView owner;

    CloseClickListener(TodayRecommendView todayrecommendview)
    {
        owner = todayrecommendview;		
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismissDialog();
    }
}
