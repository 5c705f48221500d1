/*
 * Handles the list layout's download-all button by walking the rows of the owner's list, clicking
 * each eligible row's download button, then closing the dialog.
 */
package com.calvario.appshop.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

final class DownloadAllClickListener
  implements android.view.View.OnClickListener
{

    final TodayRecommendView owner;

    DownloadAllClickListener(TodayRecommendView todayrecommendview)
    {
        owner = todayrecommendview;
    }

    @Override
    public final void onClick(View view)
    {
        // getChildCount covers only the row views currently laid out, so rows outside the visible
        // area are not touched.
        for (int i = 0; i < owner.list.getChildCount(); i++)
        {
            RelativeLayout layout = (RelativeLayout)owner.list.getChildAt(i);
            HDProgressBar bar = (HDProgressBar)owner.resourceResolver.findView(owner.activity, "calvario_mBar", layout);
            HDDownBtn downBtn = (HDDownBtn)owner.resourceResolver.findView(owner.activity, "calvario_mDownBtn", layout);
            // A row is clicked only when its progress bar exists, has a tag, and has a label other
            // than the one DownloadStateHandler gives it for code 1 while downsize is below
            // filesize.
            if (bar != null && bar.getTag() != null && !bar.getText_label().equals("\u6682\u505c"))
                downBtn.performClick();
        }

        owner.dismissDialog();
    }
}
