/*
 * Handles download status messages and redraws the matching list row's progress bars and download
 * button. Each message carries the url, downloaded size, total size and error text in its data
 * bundle, and a status code in what. Type 1 means obj is a row view whose widgets are looked up by
 * id name; any other type means obj is the progress bar itself. Finished, failed and waiting
 * states remove the url from the shared downloads and startedDownloads maps. After a failure (-1)
 * or a wait (-3), the cached request for that url is rebound and retried 10 seconds later through
 * DelayedCheckTask, with a retry counter kept in shared preferences.
 */
package com.calvario.appshop.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvario.appshop.views.HDTabItemActivity;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread that
 * creates it; handleMessage and the delayed retries run on that thread.
 */
public final class DownloadStatusHandler2 extends Handler {
	final HDTabItemActivity activity;

	public DownloadStatusHandler2(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A message is dropped without effect when it has no bundle, or when the activity's
		// resource finder or activity is missing; every lookup below relies on both being
		// non-null.
		if (msg != null && msg.getData() != null && HDTabItemActivity.getResourceFinder(activity) != null
				&& HDTabItemActivity.getActivity(activity) != null) {

			super.handleMessage(msg);

			// The secondary handler is created on the first message and shared through
			// GlobalState; DelayedCheckTask later queues retries on it.
			if (GlobalState.secondaryHandler == null) {
				GlobalState.secondaryHandler = new DownloadDialog(HDTabItemActivity.getActivity(activity), 3, false);
			}

			// The four maps are created here so later code can use them. The viewStates removal in the
			// retry branch has no null check of its own and depends on this.
			if (GlobalState.downloads == null) {
				GlobalState.downloads = new HashMap<>();
			}

			if (GlobalState.viewStates == null) {
				GlobalState.viewStates = new HashMap<>();
			}

			if (GlobalState.startedDownloads == null) {
				GlobalState.startedDownloads = new HashMap<>();
			}

			if (GlobalState.bannerLoopers == null) {
				GlobalState.bannerLoopers = new HashMap<>();
			}

			// When obj is a bare progress bar, mBar2 and mDownBtn stay null, so each later use of
			// them is null-checked.
			HDProgressBar mBar = null;
			HDProgressBar mBar2 = null;
			HDDownBtn mDownBtn = null;

			// Type 1 rows must contain the second bar and the button, or the whole message is
			// ignored; the first bar may be missing, which skips everything below.
			if (1 == msg.getData().getInt("type")) {
				View convertView = (View) msg.obj;

				if (convertView == null) {
					return;
				}

				mBar = (HDProgressBar) HDTabItemActivity.getResourceFinder(activity).findView(
						HDTabItemActivity.getActivity(activity), "calvario_mBar", convertView);
				mBar2 = (HDProgressBar) HDTabItemActivity.getResourceFinder(activity).findView(
						HDTabItemActivity.getActivity(activity), "calvario_mBar2", convertView);
				mDownBtn = (HDDownBtn) HDTabItemActivity.getResourceFinder(activity).findView(
						HDTabItemActivity.getActivity(activity), "calvario_mDownBtn", convertView);

				if ((mBar2 == null) || (mDownBtn == null)) {
					return;
				}
			} else {
				// For any other type only the first bar is known; the button and second bar stay
				// null.
				mBar = (HDProgressBar) msg.obj;
			}

			// If the row has no calvario_mBar, nothing below runs.
			if (mBar != null) {
				// Bundle getters return null for a missing string and 0 for a missing int, so
				// absent sizes read as 0.
				String downurl = msg.getData().getString("downurl");// 当前Url
				int downSize = msg.getData().getInt("downsize"); // 当前大小
				int fileSize = msg.getData().getInt("filesize"); // 总大小
				String error = msg.getData().getString("error"); // 附加的错误信息

				switch (msg.what) {
				case 1: // 正在下载中
					// Still downloading while fewer bytes than the total have arrived. The
					// button's percentage is computed in long: 30,000,000 bytes times 100 would
					// overflow int, while 3,000,000,000 / 40,000,000 gives 75.
					if (downSize < fileSize) {
						if (mDownBtn != null) {
							mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
									HDTabItemActivity.getActivity(activity), "calvario_pause_btn_selector"));
							mDownBtn.setText("\u6682\u505c");
							mDownBtn.setProgress((int) ((long) downSize * 100 / fileSize));
						}
						mBar.setMax(fileSize);
						mBar.setProgress(downSize);
						mBar.setText_percent("");
						mBar.setText_percentSize("");
						mBar.setText_label("\u6682\u505c");

						// The second bar is kept in step with the first but stays hidden.
						if (mBar2 != null) {
							mBar2.setVisibility(View.GONE);
							mBar2.setMax(fileSize);
							mBar2.setProgress(downSize);
							mBar2.setText_label("\u6682\u505c");
						}
					} else if ((downSize >= fileSize) && (downSize != 0)) {
						if (mDownBtn != null) {
							mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
									HDTabItemActivity.getActivity(activity), "calvario_setup_btn_selector"));
							mDownBtn.setText("\u5b89\u88c5");
							mDownBtn.setProgress((int) ((long) downSize * 100 / fileSize));
						}
						mBar.setMax(fileSize);
						mBar.setProgress(downSize);
						mBar.setText_percent("");
						mBar.setText_percentSize("");
						mBar.setText_label("\u5b89\u88c5");

						if (mBar2 != null) {
							mBar2.setVisibility(View.GONE);
						}

						// A finished download is removed from downloads and startedDownloads by its url.
						if (GlobalState.downloads != null) {
							GlobalState.downloads.remove(downurl);
						}

						if (GlobalState.startedDownloads != null) {
							GlobalState.startedDownloads.remove(downurl);
						}
					}
					break;

				// The open state only redraws the row; the url stays in both maps and no retry
				// follows.
				case 2: // 可打开
					if (mDownBtn != null) {
						mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
								HDTabItemActivity.getActivity(activity), "calvario_open_btn_selector"));
						mDownBtn.setText("\u6253\u5f00");
						mDownBtn.setProgress((int) ((long) downSize * 100 / fileSize));
					}
					mBar.setMax(fileSize);
					mBar.setProgress(downSize);
					mBar.setText_percent("");
					mBar.setText_percentSize("");
					mBar.setText_label("\u6253\u5f00");

					if (mBar2 != null) {
						mBar2.setVisibility(View.GONE);
					}
					break;

				// Uses the same setup button as a finished download but a different bar label, and
				// leaves the maps alone.
				case 3: // 安装中
					if (mDownBtn != null) {
						mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
								HDTabItemActivity.getActivity(activity), "calvario_setup_btn_selector"));
						mDownBtn.setText("\u5b89\u88c5");
						mDownBtn.setProgress((int) ((long) downSize * 100 / fileSize));
					}
					mBar.setMax(fileSize);
					mBar.setProgress(downSize);
					mBar.setText_percent("");
					mBar.setText_percentSize("");
					mBar.setText_label("\u5b89\u88c5\u4e2d");

					if (mBar2 != null) {
						mBar2.setVisibility(View.GONE);
					}

					break;

				// -1 and -4 share this branch: the error text is shown, the bar is reset to 0 of 0
				// and the url leaves both maps; only -1 goes on to the retry logic below, so -4
				// ends here.
				case -1: // 下载失败
				case -4:
					HDTabItemActivity.getResourceFinder(activity).log("CheckBar",
							"22mBar.getText_label()===" + mBar.getText_label() + "   msg.what===" + msg.what);

					Toast.makeText(HDTabItemActivity.getActivity(activity), error, Toast.LENGTH_LONG).show();

					mBar.setMax(0);
					mBar.setProgress(0);
					mBar.setText_percent("");
					mBar.setText_percentSize("");
					mBar.setText_label("\u7ee7\u7eed");

					if (mBar2 != null) {
						mBar2.setVisibility(View.GONE);
					}

					if (mDownBtn != null) {
						mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
								HDTabItemActivity.getActivity(activity), "calvario_continue_btn_selector"));
						mDownBtn.setText("\u7ee7\u7eed");
						mDownBtn.setProgress(0);
					}

					if (GlobalState.downloads != null) {
						GlobalState.downloads.remove(downurl);
					}

					if (GlobalState.startedDownloads != null) {
						GlobalState.startedDownloads.remove(downurl);
					}

					HDTabItemActivity.getResourceFinder(activity).log("CheckBar",
							"22End::mBar.getText_label()===" + mBar.getText_label() + "   msg.what===" + msg.what);

					break;

				// Unlike a download failure, this keeps the bar's max and progress, relabels only,
				// and does not touch the maps.
				case -2: // 安装失败
					if (mDownBtn != null) {
						mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
								HDTabItemActivity.getActivity(activity), "calvario_setup_btn_selector"));
						mDownBtn.setText("\u5b89\u88c5");
					}

					if (mBar2 != null) {
						mBar2.setVisibility(View.GONE);
					}

					Toast.makeText(HDTabItemActivity.getActivity(activity), error, Toast.LENGTH_LONG).show();

					mBar.setText_percent("");
					mBar.setText_percentSize("");
					mBar.setText_label("\u5b89\u88c5");
					break;

				// The waiting state clears the url from both maps and then enters the retry logic
				// below, which also clears the item's waiting flag.
				case -3: // 等待中
					HDTabItemActivity.getResourceFinder(activity).log("clickstatus3", "333333 msg.what=" + msg.what);

					if (mDownBtn != null) {
						mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
								HDTabItemActivity.getActivity(activity), "calvario_waiting_btn_selector"));
						mDownBtn.setText("\u7b49\u5f85\u4e2d"); // 等待中
					}

					mBar.setText_label("\u7b49\u5f85\u4e2d"); // 等待中

					if (mBar2 != null) {
						mBar2.setVisibility(View.GONE);
						mBar2.setText_label("\u7b49\u5f85\u4e2d"); // 等待中
					}

					if (GlobalState.downloads != null) {
						GlobalState.downloads.remove(downurl);
					}

					if (GlobalState.startedDownloads != null) {
						GlobalState.startedDownloads.remove(downurl);
					}
					break;

				default:
					break;
				}

				// Runs after the switch, so the row has already been redrawn for -1 or -3 before a
				// retry is scheduled or abandoned.
				if ((msg.what == -1 || msg.what == -3)) {
					HDTabItemActivity.getResourceFinder(activity).log("clickstatus3", "4444444444 msg.what=" + msg.what);

					// 检查DataCache中是否存储了这些url任务，如果有，去掉等待标志，并且执行等待中的下载任务
					if (HDTabItemActivity.getDataCache(activity) != null) {

						HDTabItemActivity.getResourceFinder(activity).log("CheckBar",
								"mBar.getText_label()===" + mBar.getText_label() + "   msg.what===" + msg.what);

						// Every cached request whose key equals the message url is handled; if
						// several match, each one reads and raises the same preference counter.
						ArrayList<DownloadItem> items = HDTabItemActivity.getDataCache(activity).loadAppDownRequests();
						if (items != null && items.size() > 0) {
							for (DownloadItem d : items) {
								if (d.getKey().equals(downurl)) {

									if (msg.what == -3) { // -3：等待中的按钮
										HDTabItemActivity.getResourceFinder(activity).log("clickstatus3",
												"55555555 msg.what=" + msg.what);
										d.setWaiting(false);
									}

									// The item is rebound to the current activity before it can be
									// queued again by DelayedCheckTask.
									d.bind(HDTabItemActivity.getActivity(activity));

									SharedPreferences settings = HDTabItemActivity.getActivity(activity)
											.getSharedPreferences("calvario_userLogin", 0);
									SharedPreferences.Editor editor = settings.edit();
									// This is a per-url attempt counter, stored in the
									// calvario_userLogin preferences under a key from UrlKeyUtil. It
									// starts at 1 and rises by one per retry, so stored values 1
									// through 20 each allow a retry (20 in all). At 21 the retries
									// stop.
									int downnums = settings.getInt(
											"spf_downnums" + UrlKeyUtil.getKey(downurl), 1);
									// commit writes the raised count synchronously before the
									// retry is posted; for example a stored 20 becomes 21 and
									// posts one last retry, and the next failure reads 21 and
									// gives up.
									if (downnums < 21) {
										editor.putInt("spf_downnums" + UrlKeyUtil.getKey(downurl),
												++downnums).commit();

										// 未达到重试上限时，延时重新开始下载
										Runnable runnable = new DelayedCheckTask(this, d);
										// Posted on this handler, so the retry reaches the
										// secondary handler on this handler's thread 10 seconds
										// later.
										postDelayed(runnable, 10000L);

									} else {
										// 超过重试上限，恢复为继续状态
										GlobalState.viewStates.remove(d.getKey());
										mBar.setText_label("\u7ee7\u7eed"); // 继续
										if (mDownBtn != null) {
											mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
													HDTabItemActivity.getActivity(activity),
													"calvario_continue_btn_selector"));
											mDownBtn.setText("\u7ee7\u7eed");
										}
									}
								}
							}
						} else {
							// With no cached requests at all, nothing is retried and the row
							// simply falls back to the continue state.
							mBar.setText_label("\u7ee7\u7eed"); // 继续
							if (mDownBtn != null) {
								mDownBtn.setSelectorRes(HDTabItemActivity.getResourceFinder(activity).getResourceId(
										HDTabItemActivity.getActivity(activity), "calvario_continue_btn_selector"));
								mDownBtn.setText("\u7ee7\u7eed");
							}
						}

						HDTabItemActivity.getResourceFinder(activity).log(
								"CheckBar",
								"Endddd: mBar.getText_label()===" + mBar.getText_label() + "   msg.what===" + msg.what);

					}
				}
			}
		}
	}
}
