/*
 * Closes the owning view's dialog on click through dismissDialog; initViews attaches it to the
 * view found as calvario_close_for_list.
 */
package com.calvario.appshop.ui;

import android.view.View;

final class CloseListClickListener
  implements android.view.View.OnClickListener
{

    final TodayRecommendView owner;

    CloseListClickListener(TodayRecommendView todayrecommendview)
    {
        owner = todayrecommendview;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismissDialog();
    }
}
