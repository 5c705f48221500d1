/*
 * Applies download status messages to one list row's widgets and to the shared download
 * bookkeeping. Each message carries a DownloadViewHolder in obj, a status code in what, and the
 * url, sizes and error text in its data. handleMessage first creates the GlobalState dialog and
 * maps if they are missing. It then chooses the row's bars and buttons by the type field and sets
 * their selector, label and progress for the status. Finished, failed and waiting statuses remove
 * the url from the downloads and startedDownloads maps; failed and waiting statuses also post a
 * DownloadRetryRunnable after ten seconds, with retries counted per url in shared preferences.
 */
package com.calvario.appshop.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvario.appshop.views.HD30ViewActivity;
import com.calvario.common.component.HDButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadStatusHandler extends Handler {

    /**
     * Activity that supplies the resource helper, app context, data loader and preferences that
     * the branches below rely on.
     */
    final HD30ViewActivity activity;

    public DownloadStatusHandler(HD30ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Drops the message unless it has data and the activity still has a resource helper and an
        // app context, because every branch below uses them.
        if (message == null || message.getData() == null || HD30ViewActivity.getResourceHelper(activity) == null || HD30ViewActivity.getAppContext(activity) == null) {
            return;
        }
        super.handleMessage(message);
        // The GlobalState objects are static and are created on the first message that finds them
        // null; later messages reuse them, so their state is shared across rows and handlers.
        if (GlobalState.secondaryHandler == null) {
            GlobalState.secondaryHandler = new DownloadDialog(HD30ViewActivity.getAppContext(activity), 3, false);
        }

        if (GlobalState.downloads == null) {
            GlobalState.downloads = new HashMap();
        }

        if (GlobalState.viewStates == null) {
            GlobalState.viewStates = new HashMap();
        }

        if (GlobalState.startedDownloads == null) {
            GlobalState.startedDownloads = new HashMap();
        }

        if (GlobalState.bannerLoopers == null) {
            GlobalState.bannerLoopers = new HashMap();
        }

        // A message with no holder changes nothing beyond the setup above.
        DownloadViewHolder mdVh = (DownloadViewHolder) message.obj;
        if (mdVh != null) {
            HDButton drawableBtn = mdVh.getButton();
            HDProgressBar pBar = null;
            HDProgressBar pBar2 = null;
            HDDownBtn dtn = null;
            String downurl = "";
            int downsize = 0;
            int filesize = 0;
            String reason = "";
            // Type 1 means the first bar matched, and it needs both the second bar and the down
            // button. Any other type uses only the first bar, leaving pBar2 and dtn null so their
            // updates are skipped.
            if (1 == message.getData().getInt("type")) {
                pBar = mdVh.getProgressBar();
                pBar2 = mdVh.getSecondProgressBar();
                dtn = mdVh.getDownBtn();
                if (pBar2 == null || dtn == null) {
                    return;
                }
            } else {
                pBar = mdVh.getProgressBar();
            }

            // Without a first progress bar, nothing is read from the message and nothing is
            // updated.
            if (pBar != null) {
                downurl = message.getData().getString("downurl");
                downsize = message.getData().getInt("downsize");
                filesize = message.getData().getInt("filesize");
                reason = message.getData().getString("error");

                // If downsize is below filesize, the row shows the pause selector. Reaching
                // filesize switches it to the setup selector and removes the url from downloads and
                // startedDownloads. A 0 of 0 report matches neither branch and changes nothing.
                if (1 == message.what) {
                    if (downsize < filesize) {
                        if (dtn != null) {
                            dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_pause_btn_selector"));
                            dtn.setDownMsg("\u6682\u505c");
                            // The percent is computed in long, so large sizes do not overflow:
                            // 150000000 of 300000000 bytes gives 50.
                            dtn.setProgress((int) ((downsize * 100L) / filesize));
                        }
                        // The bar gets raw byte counts as max and progress, while dtn gets a
                        // percent from 0 to 100.
                        pBar.setMax(filesize);
                        pBar.setProgress(downsize);
                        pBar.setText_label("\u6682\u505c");
                        if (pBar2 != null) {
                            // The second bar is hidden here but still kept in step with the first.
                            pBar2.setVisibility(View.GONE);
                            pBar2.setMax(filesize);
                            pBar2.setProgress(downsize);
                            pBar2.setText_label("\u6682\u505c");
                        }
                        if (drawableBtn != null) {
                            drawableBtn.setText("\u6682\u505c");
                        }

                    } else if (downsize >= filesize && downsize != 0) {

                        if (dtn != null) {
                            dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_setup_btn_selector"));
                            dtn.setDownMsg("\u5b89\u88c5");
                            dtn.setProgress((int) ((downsize * 100L) / filesize));
                        }
                        pBar.setMax(filesize);
                        pBar.setProgress(downsize);
                        pBar.setText_label("\u5b89\u88c5");
                        if (pBar2 != null) {
                            pBar2.setVisibility(View.GONE);
                        }
                        if (drawableBtn != null) {
                            drawableBtn.setText("\u5b89\u88c5");
                        }
                        if (GlobalState.downloads != null) {
                            GlobalState.downloads.remove(downurl);
                        }
                        if (GlobalState.startedDownloads != null) {
                            GlobalState.startedDownloads.remove(downurl);
                        }
                    }
                } else if (2 == message.what) {
                    // Status 2 switches the row to the open selector and clears the bar's percent
                    // and size texts.
                    if (dtn != null) {
                        dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_open_btn_selector"));
                        dtn.setDownMsg("\u6253\u5f00");
                        dtn.setProgress((int) ((downsize * 100L) / filesize));
                    }
                    pBar.setMax(filesize);
                    pBar.setProgress(downsize);
                    pBar.setText_percent("");
                    pBar.setText_percentSize("");
                    pBar.setText_label("\u6253\u5f00");
                    if (pBar2 != null) {
                        pBar2.setVisibility(View.GONE);
                    }
                    if (drawableBtn != null) {
                        drawableBtn.setText("\u6253\u5f00");
                    }
                } else if (3 == message.what) {
                    // Status 3 shows the setup selector with its own label; unlike the other final
                    // states, it leaves the url in both maps.
                    if (dtn != null) {
                        dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_setup_btn_selector"));
                        dtn.setDownMsg("\u5b89\u88c5");
                        dtn.setProgress((int) ((downsize * 100L) / filesize));
                    }
                    pBar.setMax(filesize);
                    pBar.setProgress(downsize);
                    pBar.setText_percent("");
                    pBar.setText_percentSize("");
                    pBar.setText_label("\u5b89\u88c5\u4e2d");
                    if (pBar2 != null) {
                        pBar2.setVisibility(View.GONE);
                    }
                    if (drawableBtn != null) {
                        drawableBtn.setText("\u5b89\u88c5\u4e2d");
                    }

                } else if ((-1 == message.what)
                        || (-4 == message.what)) {
                    // Statuses -1 and -4 show the error text, reset the bar and the down button to
                    // zero and switch to the continue selector.
                    Toast.makeText(this.activity, reason, Toast.LENGTH_LONG).show();
                    // Setting max and progress to 0 clears the bar instead of leaving the last
                    // reported byte counts.
                    pBar.setMax(0);
                    pBar.setProgress(0);
                    pBar.setText_label("\u7ee7\u7eed");
                    if (pBar2 != null) {
                        pBar2.setVisibility(View.GONE);
                    }
                    if (drawableBtn != null) {
                        drawableBtn.setText("\u7ee7\u7eed");
                    }
                    if (dtn != null) {
                        dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_continue_btn_selector"));
                        dtn.setDownMsg("\u7ee7\u7eed");
                        dtn.setProgress(0);
                    }
                    if (GlobalState.downloads != null) {
                        GlobalState.downloads.remove(downurl);
                    }
                    if (GlobalState.startedDownloads != null) {
                        GlobalState.startedDownloads.remove(downurl);
                    }
                } else if (-2 == message.what) {
                    // Status -2 shows the error text but switches to the setup selector at 100
                    // percent, keeping the bar's last max and progress.
                    if (dtn != null) {
                        dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_setup_btn_selector"));
                        dtn.setDownMsg("\u5b89\u88c5");
                        dtn.setProgress(100);
                    }
                    Toast.makeText(this.activity, reason, Toast.LENGTH_LONG).show();
                    pBar.setText_label("\u5b89\u88c5");
                    if (pBar2 != null) {
                        pBar2.setVisibility(View.GONE);
                    }
                    if (drawableBtn != null) {
                        drawableBtn.setText("\u5b89\u88c5");
                    }
                    if (GlobalState.downloads != null) {
                        GlobalState.downloads.remove(downurl);
                    }
                    if (GlobalState.startedDownloads != null) {
                        GlobalState.startedDownloads.remove(downurl);
                    }

                } else if (-3 == message.what) {
                    if (dtn != null) {
                        dtn.setSelectorRes(HD30ViewActivity.getResourceHelper(activity).getResourceId(HD30ViewActivity.getAppContext(activity), "calvario_waiting_btn_selector"));
                        dtn.setDownMsg("\u7b49\u5f85\u4e2d");
                        // A waiting report with filesize 0 shows 0 percent; for example, 0 of 0
                        // gives 0.
                        dtn.setProgress(filesize > 0 ? (int) ((downsize * 100L) / filesize) : 0);
                    }
                    pBar.setText_label("\u7b49\u5f85\u4e2d");
                    if (pBar2 != null) {
                        pBar2.setVisibility(View.GONE);
                        pBar2.setMax(filesize);
                        pBar2.setProgress(downsize);
                        pBar2.setText_label("\u7b49\u5f85\u4e2d");
                    }
                    if (drawableBtn != null) {
                        drawableBtn.setText("\u7b49\u5f85\u4e2d");
                    }
                    if (GlobalState.downloads != null) {
                        GlobalState.downloads.remove(downurl);
                    }
                    if (GlobalState.startedDownloads != null) {
                        GlobalState.startedDownloads.remove(downurl);
                    }
                }
                // Failed or waiting downloads are restarted, up to a limited number of retries per url
                if (-1 == message.what
                        || -3 == message.what) {
                    // Retries need the data loader; without it nothing is rescheduled, and the
                    // labels set above stay as they are.
                    if (HD30ViewActivity.getDataLoader(activity) != null) {
                        ArrayList<DownloadItem> downTasks = HD30ViewActivity.getDataLoader(activity).loadAppDownRequests();
                        if (downTasks != null && downTasks.size() > 0) {
                            for (DownloadItem item : downTasks) {
                                // Every stored request whose key equals the url is retried, and
                                // each match adds one to the count and posts once.
                                if (item.getKey().equals(downurl)) {
                                    if (-3 == message.what) {
                                        // A waiting request has its waiting flag cleared before it
                                        // is retried.
                                        item.setWaiting(false);
                                    }
                                    item.bind(this.activity);
                                    SharedPreferences app = this.activity.getSharedPreferences("calvario_userLogin", HD30ViewActivity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = app.edit();
                                    // The count starts at 1 when none is stored and goes up by one
                                    // per retry, so it runs from 2 to 21; no more retries are
                                    // posted after 20 for a url key.
                                    int retryNums = app.getInt("spf_downnums" + UrlKeyUtil.getKey(downurl), 1);
                                    if (retryNums < 21) {
                                        retryNums++;
                                        // commit writes synchronously, so the next status message
                                        // reads the updated count.
                                        editor.putInt("spf_downnums" + UrlKeyUtil.getKey(downurl), retryNums).commit();
                                        // Posting to this handler runs the runnable on the same
                                        // thread ten seconds later, and it then queues the item on
                                        // GlobalState.secondaryHandler.
                                        this.postDelayed(new DownloadRetryRunnable(this, item), 10000L);
                                    } else {
                                        // Once past the limit, the row shows the continue label
                                        // and nothing more is posted.
                                        pBar.setText_label("\u7ee7\u7eed");
                                        if (drawableBtn != null) {
                                            drawableBtn.setText("\u7ee7\u7eed");
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no stored requests, the row also falls back to the continue
                            // label.
                            pBar.setText_label("\u7ee7\u7eed");
                            if (drawableBtn != null) {
                                drawableBtn.setText("\u7ee7\u7eed");
                            }
                        }
                    }
                }
            }
        }
    }
}
