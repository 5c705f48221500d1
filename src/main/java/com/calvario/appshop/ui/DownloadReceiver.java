/*
 * Broadcast receiver that forwards download progress broadcasts to the list of an
 * HDTabItemActivity. For a DOWNLOAD-action intent whose package name matches the package reported
 * by the activity's resource finder, it scans the list's current child rows. For each progress bar
 * whose tag equals the broadcast URL and which reports isPause, it builds a Message carrying the
 * broadcast fields and sends it to the activity's event handler. The type extra records which bar
 * matched: 1 sends the whole row as obj, 2 sends the second bar itself.
 */
package com.calvario.appshop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;
import com.calvario.common.component.HDProgressBar;

public class DownloadReceiver extends BroadcastReceiver
{

    final HDTabItemActivity activity;

    private DownloadReceiver(HDTabItemActivity hdtabitemactivity)
    {
        super();
        activity = hdtabitemactivity;
    }

    public DownloadReceiver(HDTabItemActivity hdtabitemactivity, TabHandler tabhandler)
    {
        this(hdtabitemactivity);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        Bundle bundle = intent.getExtras();

        // Both the action and a non-null extras bundle are required; getInt yields 0 for any
        // numeric extra that is absent.
        if (s.equals("com.calvario.hdSDK.action.DOWNLOAD") && bundle != null)
        {
            int i = bundle.getInt("msgwhat");
            String s1 = bundle.getString("packname");
            String s2 = bundle.getString("downurl");
            int j = bundle.getInt("downsize");
            int k = bundle.getInt("filesize");
            String s3 = bundle.getString("error");
            // s1 is the package name from the extras, so broadcasts for any other package leave
            // the list untouched.
            if (HDTabItemActivity.getListView(activity) != null && s1.equals(HDTabItemActivity.getResourceFinder(activity).getAppPackageName(context)))
            {
                int l = 0;
                while (l < HDTabItemActivity.getListView(activity).getChildCount()) 
                {
                    View view = HDTabItemActivity.getListView(activity).getChildAt(l);
                    view.setWillNotCacheDrawing(true);
                    HDProgressBar hdprogressbar = (HDProgressBar)HDTabItemActivity.getResourceFinder(activity).findView(context, "calvario_mBar", view);
                    HDProgressBar hdprogressbar1 = (HDProgressBar)HDTabItemActivity.getResourceFinder(activity).findView(context, "calvario_mBar2", view);
                    HDTabItemActivity.getResourceFinder(activity).findView(context, "calvario_mDownBtn", view);
                    // Matching is by the download URL stored as the bar's tag; both bars are
                    // checked on every row, so one row can produce two messages.
                    if (hdprogressbar != null && hdprogressbar.getTag() != null && ((String)hdprogressbar.getTag()).equals(s2) && hdprogressbar.isPause())
                    {
                        // A fresh Message copies the broadcast code into what and the remaining
                        // extras into its data bundle.
                        Message message2 = new Message();
                        message2.obj = view;
                        message2.what = i;
                        message2.getData().putString("downurl", s2);
                        message2.getData().putInt("downsize", j);
                        message2.getData().putInt("filesize", k);
                        message2.getData().putString("error", s3);
                        message2.getData().putInt("type", 1);
                        HDTabItemActivity.getEventHandler(activity).sendMessage(message2);
                    }
                    if (hdprogressbar1 != null && hdprogressbar1.getTag() != null && ((String)hdprogressbar1.getTag()).equals(s2) && hdprogressbar1.isPause())
                    {
                        Message message3 = new Message();
                        // Here obj is the second bar rather than the row, and type 2 lets the
                        // receiving handler tell the two cases apart.
                        message3.obj = hdprogressbar1;
                        message3.what = i;
                        message3.getData().putString("downurl", s2);
                        message3.getData().putInt("downsize", j);
                        message3.getData().putInt("filesize", k);
                        message3.getData().putString("error", s3);
                        message3.getData().putInt("type", 2);
                        HDTabItemActivity.getEventHandler(activity).sendMessage(message3);
                    }
                    l++;
                }
            }
        }
    }
}
