/*
 * Runnable that closes the given dialog only if it is still showing; showDownloadTips posts it to
 * hide the tip after 3000 ms.
 */
package com.calvario.appshop.ui;

import android.app.Dialog;

final class DismissDialogTask
  implements Runnable
{

    final TodayRecommendView owner;
    final Dialog dialog;

    DismissDialogTask(TodayRecommendView todayrecommendview, Dialog dialog1)
    {
        owner = todayrecommendview;
        dialog = dialog1;		
    }

    @Override
    public final void run()
    {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
