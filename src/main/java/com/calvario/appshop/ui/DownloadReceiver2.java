/*
 * Only the DOWNLOAD action with extras is handled. The receiver reads the progress fields from the
 * extras and, for each matching visible row, sends one Message to the panel's downloadHandler.
 * That handler then processes the message on its own looper.
 */
package com.calvario.appshop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;

import com.calvario.common.component.HDProgressBar;

/**
 * 接收下载状态改变的广播，把状态转发给列表中下载地址相同且处于暂停状态的进度条所在的列表项。
 */
class DownloadReceiver2 extends BroadcastReceiver {
    final TodayRecommendView panel;

    DownloadReceiver2(TodayRecommendView panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action.equals("com.calvario.hdSDK.action.DOWNLOAD")) {
            if (bundle != null) {
                // Bundle getters give 0 for a missing int and null for a missing string, so absent
                // extras reach the handler as those defaults.
                int msgWhat = bundle.getInt("msgwhat");
                String packName = bundle.getString("packname");
                String downUrl = bundle.getString("downurl");
                int downSize = bundle.getInt("downsize");
                int fileSize = bundle.getInt("filesize");
                String cause = bundle.getString("error");
                // Only broadcasts whose packname equals the package name the resolver reports for
                // this context are handled; broadcasts about other packages are dropped.
                if (panel.list != null && packName.equals(panel.resourceResolver.getAppPackageName(context))) {
                    // Only the rows currently attached to the list are checked, so an item with no
                    // attached row receives nothing from this broadcast.
                    for (int i = 0; i < panel.list.getChildCount(); i++) {
                        int num = i;
                        // Each child is cast to RelativeLayout, so a child of any other type
                        // throws ClassCastException.
                        RelativeLayout convertView = ((RelativeLayout) panel.list.getChildAt(num));
                        convertView
                                .setWillNotCacheDrawing(true);
                        // The progress bar is looked up by the resource name calvario_mBar inside
                        // the row; RecommendAdapter tags its bar of that name with the app link,
                        // and the code below compares that tag with downUrl.
                        HDProgressBar mBar = (HDProgressBar) panel.resourceResolver
                                .findView(
                                        context,
                                        "calvario_mBar",
                                        convertView);
                        // A missing bar or tag skips the row instead of failing; only rows whose
                        // tag equals the broadcast url go on.
                        if (mBar != null && mBar.getTag() != null && ((String) mBar.getTag()).equals(downUrl)) {
                            boolean labelFlag = mBar.isPause();
                            // Only bars whose isPause reports true are forwarded; other matching
                            // rows are skipped for this broadcast.
                            if (labelFlag) {
                                // The message carries the row as obj and the broadcast's msgwhat
                                // as what, with the url, sizes and error copied into its data, so
                                // the handler can update that row without finding it again.
                                Message msgMessage = new Message();
                                msgMessage.obj = convertView;
                                msgMessage.what = msgWhat;
                                msgMessage.getData().putString("downurl",
                                        downUrl);
                                msgMessage.getData().putInt("downsize",
                                        downSize);
                                msgMessage.getData().putInt("filesize",
                                        fileSize);
                                msgMessage.getData().putString("error",
                                        cause);
                                panel.downloadHandler
                                        .sendMessage(msgMessage);
                            }
                        }
                    }
                }
            }
        }
    }
}
