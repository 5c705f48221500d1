/*
 * Main-thread handler that redraws one recommendation row from a download status message. The
 * message's obj is the row layout; the handler looks up the row's progress bar, download button
 * and download-count text, and reads downurl, downsize, filesize and error from the data bundle.
 * Each what code chooses the button style, the labels and the progress shown, and codes 1 (when
 * finished), -1, -4 and -3 also drop the URL from the GlobalState download maps. For codes -1 and
 * -3 it then reschedules the saved download request through DelayedDownloadTask, counting attempts
 * per URL in shared preferences.
 */
package com.calvario.appshop.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadStateHandler extends Handler
{
  final TodayRecommendView owner;

  DownloadStateHandler(TodayRecommendView paramTodayRecommendView)
  {
    this.owner = paramTodayRecommendView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // obj must be a RelativeLayout row; any other object makes this cast throw ClassCastException.
    RelativeLayout localRelativeLayout = (RelativeLayout)paramMessage.obj;
    HDProgressBar localHDProgressBar = (HDProgressBar)this.owner.resourceResolver.findView(this.owner.activity, "calvario_mBar", localRelativeLayout);
    HDDownBtn localHDDownBtn = (HDDownBtn)this.owner.resourceResolver.findView(this.owner.activity, "calvario_mDownBtn", localRelativeLayout);
    // Only the download button is null-checked below; the progress bar and count text are used
    // directly, so the row layout must contain both.
    TextView localTextView = (TextView)this.owner.resourceResolver.findView(this.owner.activity, "calvario_downloadNum", localRelativeLayout);
    String str1 = paramMessage.getData().getString("downurl");
    int i = paramMessage.getData().getInt("downsize");
    int j = paramMessage.getData().getInt("filesize");
    String str2 = paramMessage.getData().getString("error");

    if (paramMessage.what == 1) {
      // Code 1 splits on completeness: downsize below filesize shows progress, while downsize at
      // or above a nonzero-downsize filesize switches to the install style and clears the URL from
      // both maps.
      if (i < j)
      {
        if (localHDDownBtn != null) {
          localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_waiting_btn_selector"));
          localHDDownBtn.setDownMsg("\u6682\u505c");
          // The percentage is computed in long: downsize 30,000,000 of filesize 60,000,000 gives
          // 3,000,000,000 / 60,000,000 = 50, whereas 30,000,000 * 100 in int arithmetic would
          // overflow.
          localHDDownBtn.setProgress((int)((long)i * 100 / j));
        }
        localTextView.setVisibility(View.GONE);
        localHDProgressBar.setVisibility(View.GONE);
        localHDProgressBar.setMax(j);
        localHDProgressBar.setProgress(i);
        localHDProgressBar.setText_label("\u6682\u505c");
      } else if ((i >= j) && (i != 0)) {
        if (localHDDownBtn != null) {
          localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_setup_btn_selector"));
          localHDDownBtn.setDownMsg("\u5b89\u88c5");
          localHDDownBtn.setProgress((int)((long)i * 100 / j));
        }
        localTextView.setVisibility(View.VISIBLE);
        localHDProgressBar.setVisibility(View.GONE);
        localHDProgressBar.setMax(j);
        localHDProgressBar.setProgress(i);
        localHDProgressBar.setText_label("\u5b89\u88c5");
        // Removal uses the download URL as the key for both maps.
        GlobalState.downloads.remove(str1);
        GlobalState.startedDownloads.remove(str1);
      }
    }
    else if (paramMessage.what == 2) {
      // Code 2 applies the open style and label with the same percentage formula and leaves the
      // GlobalState maps as they are.
      if (localHDDownBtn != null) {
        localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_open_btn_selector"));
        localHDDownBtn.setDownMsg("\u6253\u5f00");
        localHDDownBtn.setProgress((int)((long)i * 100 / j));
      }
      localTextView.setVisibility(View.VISIBLE);
      localHDProgressBar.setVisibility(View.GONE);
      localHDProgressBar.setMax(j);
      localHDProgressBar.setProgress(i);
      localHDProgressBar.setText_label("\u6253\u5f00");
    } else if (paramMessage.what == 3) {
      // Code 3 uses the install button style, but the bar receives a different label from the
      // button's.
      if (localHDDownBtn != null) {
        localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_setup_btn_selector"));
        localHDDownBtn.setDownMsg("\u5b89\u88c5");
        localHDDownBtn.setProgress((int)((long)i * 100 / j));
      }
      localTextView.setVisibility(View.VISIBLE);
      localHDProgressBar.setVisibility(View.GONE);
      localHDProgressBar.setMax(j);
      localHDProgressBar.setProgress(i);
      localHDProgressBar.setText_label("\u5b89\u88c5\u4e2d");
    } else if ((paramMessage.what == -1) || (paramMessage.what == -4)) {
      // Codes -1 and -4 show the error string as a long toast (1 is Toast.LENGTH_LONG), reset both
      // progress values to zero and switch to the calvario_continue_btn_selector style before
      // dropping the URL from both maps.
      Toast.makeText(this.owner.activity, str2, 1).show();
      localTextView.setVisibility(View.GONE);
      localHDProgressBar.setVisibility(View.GONE);
      localHDProgressBar.setMax(0);
      localHDProgressBar.setProgress(0);
      localHDProgressBar.setText_label("\u7ee7\u7eed");
      if (localHDDownBtn != null) {
        localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_continue_btn_selector"));
        localHDDownBtn.setDownMsg("\u7ee7\u7eed");
        localHDDownBtn.setProgress(0);
      }
      GlobalState.downloads.remove(str1);
      GlobalState.startedDownloads.remove(str1);
    } else if (paramMessage.what == -3) {
      // Code -3 applies the waiting style with zero button progress and removes the URL from both
      // maps, leaving the bar's max and progress unchanged.
      if (localHDDownBtn != null) {
        localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_waiting_btn_selector"));
        localHDDownBtn.setDownMsg("\u7b49\u5f85\u4e2d");
        localHDDownBtn.setProgress(0);
      }
      localTextView.setVisibility(View.VISIBLE);
      localHDProgressBar.setVisibility(View.GONE);
      localHDProgressBar.setText_label("\u7b49\u5f85\u4e2d");
      GlobalState.downloads.remove(str1);
      GlobalState.startedDownloads.remove(str1);
    } else if (paramMessage.what == -2) {
      // Code -2 shows the error toast and sets the button to the install style at 100 percent,
      // without touching the maps.
      if (localHDDownBtn != null) {
        localHDDownBtn.setSelectorRes(this.owner.resourceResolver.getResourceId(this.owner.activity, "calvario_setup_btn_selector"));
        localHDDownBtn.setDownMsg("\u5b89\u88c5");
        localHDDownBtn.setProgress(100);
      }
      Toast.makeText(this.owner.activity, str2, 1).show();
      localTextView.setVisibility(View.VISIBLE);
      localHDProgressBar.setVisibility(View.GONE);
      localHDProgressBar.setText_label("\u5b89\u88c5");
    }

    // re-queue the failed or waiting download after a delay, at most 20 times per url
    if ((paramMessage.what == -1) || (paramMessage.what == -3)) {
      // Rescheduling reloads the saved download requests from the cache database and matches each
      // one by key against the message's URL.
      ArrayList localArrayList = this.owner.downloadManager.loadAppDownRequests();
      if ((localArrayList != null) && (localArrayList.size() > 0)) {
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext()) {
          DownloadItem localDownloadItem = (DownloadItem)localIterator.next();
          if (localDownloadItem.getKey().equals(str1)) {
            // The current activity is passed to the reloaded item through bind before the item is
            // queued again.
            localDownloadItem.bind(this.owner.activity);
            SharedPreferences localSharedPreferences = this.owner.activity.getSharedPreferences("calvario_userLogin", 0);
            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
            // The attempt count is stored per URL under spf_downnums plus UrlKeyUtil's key and
            // starts at 1 when absent; counts 1 through 20 are incremented and retried, so at most
            // 20 retries are scheduled before only the bar label is changed.
            int k = localSharedPreferences.getInt("spf_downnums" + UrlKeyUtil.getKey(str1), 1);
            if (k < 21) {
              localEditor.putInt("spf_downnums" + UrlKeyUtil.getKey(str1), k + 1).commit();
              // The retry runs 10,000 ms later on this handler's thread and re-enqueues the item
              // on GlobalState.mainHandler.
              postDelayed(new DelayedDownloadTask(this, localDownloadItem), 10000L);
            } else {
              localHDProgressBar.setText_label("\u7ee7\u7eed");
            }
          }
        }
      } else {
        // With no saved requests nothing is rescheduled, and only the bar label changes.
        localHDProgressBar.setText_label("\u7ee7\u7eed");
      }
    }
  }
}
