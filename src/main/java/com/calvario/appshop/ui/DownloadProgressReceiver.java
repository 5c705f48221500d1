/*
 * Turns download broadcasts into UI update messages for the HD30ViewActivity list. For each
 * broadcast with the expected action and extras, it reads the status code, package name, url,
 * sizes and error text. If the package matches the app's own package and the list exists, it then
 * scans the visible list rows. Each row whose progress bar is tagged with the download url and
 * reports isPause gets a Message holding that row's views and the data, which is sent to the
 * activity's message handler.
 */
package com.calvario.appshop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.calvario.appshop.views.HD30ViewActivity;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

public class DownloadProgressReceiver extends BroadcastReceiver {

    final HD30ViewActivity activity;

    private DownloadProgressReceiver(HD30ViewActivity activity) {
        this.activity = activity;
    }

    public DownloadProgressReceiver(HD30ViewActivity ac, DownloadStatusHandler downloadstatushandler) {
        this(ac);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Intents that have another action or carry no extras are ignored.
        if (action.equals("com.calvario.hdSDK.action.DOWNLOAD") && bundle != null) {
            int msgwhat = 0;
            String packname = "";
            String downurl = "";
            int downsize = 0;
            int filesize = 0;
            String reason = "";

            // A Bundle returns 0 for a missing int key and null for a missing string key.
            msgwhat = bundle.getInt("msgwhat");
            packname = bundle.getString("packname");
            downurl = bundle.getString("downurl");
            downsize = bundle.getInt("downsize");
            filesize = bundle.getInt("filesize");
            reason = bundle.getString("error");

            ListView lv = null;

            // Only broadcasts for this app's own package reach the list; otherwise lv stays null
            // and the row scan is skipped.
            if (HD30ViewActivity.getListView(activity) != null
                && HD30ViewActivity.getListView(activity).listView != null
                && packname.equals(HD30ViewActivity.getResourceHelper(activity).getAppPackageName(context))) {

                lv = HD30ViewActivity.getListView(activity).listView;
            }

            if (lv != null) {
                // getChildCount counts only the row views currently attached to the ListView, so
                // rows scrolled off screen get no update.
                for (int i = 0; i < lv.getChildCount(); i++) {
                    View cv = lv.getChildAt(i);

                    HDProgressBar pBar = (HDProgressBar) HD30ViewActivity.getResourceHelper(activity).findView(context, "calvario_mBar", cv);

                    HDProgressBar pBar2 = (HDProgressBar) HD30ViewActivity.getResourceHelper(activity).findView(context, "calvario_mBar2", cv);

                    HDDownBtn dtn = (HDDownBtn) HD30ViewActivity.getResourceHelper(activity).findView(context, "calvario_mDownBtn", cv);

                    // Each row gets its own holder with the three views found in it, and that
                    // holder becomes message.obj.
                    DownloadViewHolder dVh = new DownloadViewHolder();
                    dVh.setProgressBar(pBar);
                    dVh.setSecondProgressBar(pBar2);
                    dVh.setDownBtn(dtn);

                    // A row matches when a bar's tag equals the url; the same holder can be sent
                    // twice, with type 1 for the first bar and type 2 for the second.
                    if (pBar != null
                            && pBar.getTag() != null
                            && ((String) pBar.getTag()).equals(downurl)
                            && pBar.isPause()) {
                        // A new Message is built for each send, because a Message instance cannot
                        // be queued twice.
                        Message message = new Message();
                        message.obj = dVh;
                        message.what = msgwhat;
                        message.getData().putString("downurl", downurl);
                        message.getData().putInt("downsize", downsize);
                        message.getData().putInt("filesize", filesize);
                        message.getData().putString("error", reason);
                        // DownloadStatusHandler treats type 1 as requiring both the second bar and
                        // the down button.
                        message.getData().putInt("type", 1);
                        HD30ViewActivity.getMessageHandler(activity).sendMessage(message);
                    }

                    if (pBar2 != null
                            && pBar2.getTag() != null
                            && ((String) pBar2.getTag()).equals(downurl)
                            && pBar2.isPause()) {
                        Message message = new Message();
                        message.obj = dVh;
                        message.what = msgwhat;
                        message.getData().putString("downurl", downurl);
                        message.getData().putInt("downsize", downsize);
                        message.getData().putInt("filesize", filesize);
                        message.getData().putString("error", reason);
                        message.getData().putInt("type", 2);
                        HD30ViewActivity.getMessageHandler(activity).sendMessage(message);
                    }
                }
            }
        }
    }
}
