/*
 * Drives one app's download control. updateView works out a numeric state from the app record, the
 * saved per-link ViewState, whether the package is installed and the stored download tasks. It
 * then writes a matching label and selector to the progress bar, the optional button and the
 * optional down button. onClick reads the progress bar's label back as its state and acts on it:
 * it queues a download or upgrade, pauses or resumes, launches the installer or opens the app. The
 * label text is therefore the link between the two methods, and a new label needs a branch in
 * both. Download, upgrade and open clicks also send report lists on background threads, and the
 * tips dialog is throttled through shared preferences.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DownloadButtonHandler implements View.OnClickListener {

	/**
	 * Never null after updateView, which creates a detached bar when none is passed; onClick picks
	 * its action from this bar's label.
	 */
	HDProgressBar progressBar;
	Context context;

	HDButton button;

	ResourceFinder commonUtil = new ResourceFinder();

	private AppDetailInfo appInfo;

	/**
	 * Read from the login preferences on each tips attempt; an empty value means no dialog is
	 * shown.
	 */
	private String tipsText = "";
	private String downloadType;
	private String sourceId;

	/**
	 * Together with progress, this starts from the app record's file and download sizes, unless a
	 * saved ViewState with both scroll values non-zero replaces them.
	 */
	private int maxProgress;

	private int progress;

	/**
	 * Drives the label choice: states 0, 1, 2, 22, 3 and 4 each have a branch in updateView, and
	 * any other value leaves the labels untouched.
	 */
	private int state;

	private HDDownBtn downBtn;
	/**
	 * Static, so the 600 ms tips debounce spans every handler instance.
	 */
	private static long lastClickTime = 0;

	/**
	 * Static and public, so showing tips from any handler first dismisses a dialog that another
	 * handler left open.
	 */
	public static Dialog tipDialog = null;

	/**
	 * Returns true and records one more showing when today's count is under the limit. For
	 * example, with total 9 and today 2, the check 2 < 3 passes and writes today 3 and total 10;
	 * from then on the limit is 1 per day.
	 */
	private boolean shouldShowTips() {
		SharedPreferences settings = context.getSharedPreferences(
				"calvario_downloadTips", 0);
		SharedPreferences.Editor editor_setting = settings.edit();
		int maxCount = 3;
		int totalTmp = settings.getInt("spf_showCountTotal", 0);
		// 统计总显示次数，达到10次以后每天显示一次
		if (totalTmp >= 10) {
			maxCount = 1;
		}
		// Daily counts are keyed by the date string, so each new day starts at zero; older date
		// keys stay in the file.
		String formatDate = TimeUtil.format(new Date(), "yyyy-MM-dd");
		int countTmp = settings.getInt(formatDate, 0);
		if (countTmp < maxCount) {
			editor_setting.putInt(formatDate, countTmp + 1);
			editor_setting.putInt("spf_showCountTotal", totalTmp + 1);
			editor_setting.commit();
			return true;
		} else
			return false;
	}

	/**
	 * Shows the tips dialog only when the click is not a rapid repeat, the stored tips text is
	 * non-empty and shouldShowTips allows it.
	 */
	private void showDownloadTips() {

		// A click within 600 ms of the previous one is ignored, but it still resets the timer.
		// Clicks at 0, 500 and 1000 ms show tips only once, because each later click is just 500
		// ms after the one before.
		if ((System.currentTimeMillis() - lastClickTime) < 600) {
			lastClickTime = System.currentTimeMillis();
		} else {
			lastClickTime = System.currentTimeMillis();
			if (tipDialog != null && tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("calvario_userLogin",
							Activity.MODE_PRIVATE);
			tipsText = sharedPreferences.getString("download_tips", "");
			if (!"".equals(tipsText)) {
				if (shouldShowTips()) {
					View contentView = LayoutInflater.from(context).inflate(
							commonUtil.findLayout(context,
									"calvario_download_tips"),
							null, false);
					tipDialog = new Dialog(context,
							commonUtil.findStyle(context,
									"calvario_Transparent"));
					tipDialog.setContentView(contentView);
					tipDialog.setCanceledOnTouchOutside(true);
					Window w = tipDialog.getWindow();
					w.setGravity(Gravity.CENTER);
					tipDialog.show();
					// The DismissDialogTask2 task is posted to the main looper three seconds after
					// the dialog is shown.
					new Handler(Looper.getMainLooper()).postDelayed(
							new DismissDialogTask2(this), 3000);
				}
			}
		}
	}

	/**
	 * Sets up the views through updateView before it stores the callbacks. onClick binds the bar
	 * to callback after every click, and to pauseCallback when a download starts.
	 */
	public DownloadButtonHandler(Context context, HDProgressBar progressBar,
			AppDetailInfo appInfo, String downloadType, String sourceId,
			TextView actText, HDScoreTextButton scoreText, HDButton button,
			ProgressBinder callback, ProgressBinder pauseCallback,
			HDDownBtn downBtn) {
		this.updateView(context, progressBar, appInfo, downloadType, sourceId,
				actText, scoreText, button, downBtn);
		this.callback = callback;
		this.pauseCallback = pauseCallback;
	}

	/**
	 * Can be called again to rebind this handler to recycled views. It only writes to the views
	 * and fields; it never starts or stops work.
	 */
	public void updateView(Context context, HDProgressBar progressBar, AppDetailInfo appInfo,
			String downloadType, String sourceId, TextView actText,
			HDScoreTextButton scoreText, HDButton button, HDDownBtn downBtn)

	{
		this.context = context;
		this.progressBar = progressBar;
		if (progressBar == null) {
			this.progressBar = new HDProgressBar(context);
		}
		this.downBtn = downBtn;
		this.appInfo = appInfo;
		this.downloadType = downloadType;
		this.sourceId = sourceId;
		this.button = button;

		progress = appInfo.getDownloadSize();
		maxProgress = appInfo.getFileSize();
		state = appInfo.getSetupStatus();
		// A saved ViewState for this link replaces the record's state with its selected index.
		if (GlobalState.viewStates != null) {
			if (GlobalState.viewStates.containsKey(appInfo.getAppLink())) {
				ViewState vs = (ViewState) GlobalState.viewStates.get(appInfo.getAppLink());
				if (vs != null) {
					state = vs.getSelectedIndex();
					// The stored progress pair is used only when both values are non-zero, so a
					// ViewState with a zero scroll value keeps the record's sizes.
					if (vs.getScrollX() != 0 && vs.getScrollY() != 0) {
						progress = vs.getScrollX();
						maxProgress = vs.getScrollY();
					}
				}
			}
		}
		// The bar is set from the raw numbers first; some branches below then reset it to a full
		// 2/2.
		this.progressBar.setMax(maxProgress);
		this.progressBar.setProgress(progress);
		// 显示为“打开”的应用已不在系统中时，根据下载记录重新判断状态
		if ((state == 2 || state == 22)
				&& !commonUtil.isAppInstalled(context, appInfo.getAppPackageName())) {

			// Loads every stored task and closes the database at once; only package names are
			// compared.
			CacheDbManager dbManager = new CacheDbManager(context);
			HashMap<String, List<AppDetailInfo>> downLoadTasks = dbManager.loadDownloadTasks();
			dbManager.close();
			boolean isDownLoad = false;
			// Looks in the "10" list, then "00", then "11", and stops at the first package match.
			if (downLoadTasks != null && !downLoadTasks.isEmpty()) {
				if (downLoadTasks.containsKey("10")) {
					List<AppDetailInfo> tasks = downLoadTasks.get("10");
					for (AppDetailInfo appDetailInfo : tasks) {
						if (appInfo.getAppPackageName().equals(
								appDetailInfo.getAppPackageName())) {
							isDownLoad = true;
							break;
						}
					}
				}
				if (!isDownLoad) {
					if (downLoadTasks.containsKey("00")) {
						List<AppDetailInfo> tasks = downLoadTasks.get("00");
						for (AppDetailInfo appDetailInfo : tasks) {
							if (appInfo.getAppPackageName().equals(
									appDetailInfo.getAppPackageName())) {
								isDownLoad = true;
								break;
							}
						}
					}
				}
				if (!isDownLoad) {
					if (downLoadTasks.containsKey("11")) {
						List<AppDetailInfo> tasks = downLoadTasks.get("11");
						for (AppDetailInfo appDetailInfo : tasks) {
							if (appInfo.getAppPackageName().equals(
									appDetailInfo.getAppPackageName())) {
								isDownLoad = true;
								break;
							}
						}
					}
				}
			}
			// With progress and maximum both 2000, the state-1 branch below treats the task as
			// finished and shows the label that goes with the setup selector. With no record, the
			// app shows as state 0.
			if (isDownLoad) {
				state = 1;
				progress = 2000;
				maxProgress = 2000;
			} else {

				state = 0;
			}
		} else if (state == 1 && progress == maxProgress && progress != 0
				&& maxProgress != 0
				&& commonUtil.isAppInstalled(context, appInfo.getAppPackageName())) {
			// 下载完成且已安装
			state = 2;
		}
		// State 1 has two cases. Equal, non-zero progress means the file is complete. Zero of
		// zero, or progress below the maximum, means the download is partial. Progress above the
		// maximum matches neither case, so no label is set.
		if (state == 1) {
			if (progress == maxProgress && progress != 0 && maxProgress != 0) {
				if (downBtn != null) {
					downBtn.setSelectorRes(commonUtil.getResourceId(context,
							"calvario_setup_btn_selector"));
					downBtn.setDownMsg("\u5b89\u88c5");
				}
				// A 2/2 maximum fills the bar, and the percent texts are cleared.
				this.progressBar.setMax(2);
				this.progressBar.setProgress(2);
				this.progressBar.setText_percent("");
				this.progressBar.setText_percentSize("");
				this.progressBar.setText_label("\u5b89\u88c5");
				if (button != null) {
					button.setText("\u5b89\u88c5");
				}
			} else if ((progress == maxProgress && progress == 0)
					|| progress < maxProgress) {
				// For a partial download, a visible saved ViewState shows the waiting label and
				// selector; a missing or hidden ViewState shows the continue label.
				if (GlobalState.viewStates != null) {
					if (GlobalState.viewStates.containsKey(appInfo.getAppLink())) {
						ViewState vs = (ViewState) GlobalState.viewStates.get(appInfo
								.getAppLink());
						if (vs != null && vs.isVisible()) {

							if (downBtn != null) {
								downBtn.setSelectorRes(commonUtil.getResourceId(context,
										"calvario_waiting_btn_selector"));
								downBtn.setDownMsg("\u7b49\u5f85\u4e2d");
							}
							this.progressBar
									.setText_label("\u7b49\u5f85\u4e2d");
							if (button != null) {
								button.setText("\u7b49\u5f85\u4e2d");
							}
						} else {
							if (downBtn != null) {
								downBtn.setSelectorRes(commonUtil.getResourceId(context,
										"calvario_continue_btn_selector"));
								downBtn.setDownMsg("\u7ee7\u7eed");
							}
							this.progressBar
									.setText_label("\u7ee7\u7eed");
							if (button != null) {
								button.setText("\u7ee7\u7eed");
							}
						}
					} else {
						if (downBtn != null) {
							downBtn.setSelectorRes(commonUtil.getResourceId(context,
									"calvario_continue_btn_selector"));
							downBtn.setDownMsg("\u7ee7\u7eed");
						}
						this.progressBar
								.setText_label("\u7ee7\u7eed");
						if (button != null) {
							button.setText("\u7ee7\u7eed");
						}
					}
				} else {
					if (downBtn != null) {
						downBtn.setSelectorRes(commonUtil.getResourceId(context,
								"calvario_continue_btn_selector"));
						downBtn.setDownMsg("\u7ee7\u7eed");
					}
					this.progressBar.setText_label("\u7ee7\u7eed");
					if (button != null) {
						button.setText("\u7ee7\u7eed");
					}
				}
			}

		} else if (state == 2) {

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_open_btn_selector"));
				downBtn.setDownMsg("\u6253\u5f00");
			}
			this.progressBar.setMax(2);
			this.progressBar.setProgress(2);
			this.progressBar.setText_percent("");
			this.progressBar.setText_percentSize("");
			this.progressBar.setText_label("\u6253\u5f00");
			if (button != null) {
				button.setText("\u6253\u5f00");
			}
			if (actText != null)
				actText.setVisibility(View.GONE);
			if (scoreText != null)
				scoreText.setVisibility(View.GONE);

		} else if (state == 22) {

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_open_btn_selector"));
				downBtn.setDownMsg("\u6253\u5f00");
			}
			this.progressBar.setMax(2);
			this.progressBar.setProgress(2);
			this.progressBar.setText_percent("");
			this.progressBar.setText_percentSize("");
			this.progressBar.setText_label("\u6253\u5f00");
			if (button != null) {
				button.setText("\u6253\u5f00");
			}
			if (actText != null)
				actText.setVisibility(View.GONE);
			if (scoreText != null)
				scoreText.setVisibility(View.GONE);

		} else if (state == 3) {

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_update_btn_selector"));
				downBtn.setDownMsg("\u5347\u7ea7");
			}
			// Resets progress to 0 but leaves the maximum as it was.
			this.progressBar.setProgress(0);
			this.progressBar.setText_percent("");
			this.progressBar.setText_percentSize("");
			this.progressBar.setText_label("\u5347\u7ea7");
			if (button != null) {
				button.setText("\u5347\u7ea7");
			}
			if (actText != null)
				actText.setVisibility(View.GONE);
			if (scoreText != null)
				scoreText.setVisibility(View.GONE);

		} else if (state == 4) {

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_setup_btn_selector"));
				downBtn.setDownMsg("\u5b89\u88c5");
			}
			this.progressBar.setMax(2);
			this.progressBar.setProgress(2);
			this.progressBar.setText_percent("");
			this.progressBar.setText_percentSize("");
			this.progressBar.setText_label("\u5b89\u88c5");
			if (button != null) {
				button.setText("\u5b89\u88c5");
			}

		} else if (state == 0) {

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_down_btn_selector"));
				downBtn.setDownMsg("\u4e0b\u8f7d");
			}
			this.progressBar.setProgress(0);
			this.progressBar.setText_percent("");
			this.progressBar.setText_percentSize("");
			this.progressBar.setText_label("\u4e0b\u8f7d");
			if (button != null) {
				button.setText("\u4e0b\u8f7d");
			}

		}
		// Runs last, so an active DownloadItem for this link overrides whatever label the state
		// chose. The item is rebound to the new context and source values, and its file and
		// package names are copied onto the bar.
		if (GlobalState.downloads != null) {
			if (GlobalState.downloads.containsKey(appInfo.getAppLink())) {
				DownloadItem di = (DownloadItem) GlobalState.downloads.get(appInfo
						.getAppLink());
				di.bind(context);
				di.setFromView(downloadType);
				di.setClickType(sourceId);
				this.progressBar.setFileName(di.getAppInfo().getFileName());
				this.progressBar.setApppackagename(di.getAppInfo().getAppPackageName());
				this.progressBar.setText_label("\u6682\u505c");//暂停
				if (button != null) {
					button.setText("\u6682\u505c");//暂停
				}

				if (downBtn != null) {
					downBtn.setSelectorRes(commonUtil.getResourceId(context,
							"calvario_waiting_btn_selector"));
					downBtn.setDownMsg("\u7b49\u5f85\u4e2d");
				}
			}
		}

	}

	/**
	 * Receives the clicked view one second after the installer is launched.
	 */
	private Handler uiHandler = new InstallStatusHandler(this);
	private ProgressBinder callback;
	private ProgressBinder pauseCallback;

	/**
	 * Dispatches on the bar's current label. Each branch rewrites the label, so the next click
	 * takes the branch that matches the new state.
	 */
	@Override
	public void onClick(View v) {

		// Opened on every click and closed either at the end or just before the no-network return.
		CacheDbManager dbManager = new CacheDbManager(context);
		// Creates the shared queue and maps on first use, so later branches and updateView can
		// rely on them.
		if (GlobalState.secondaryHandler == null)
			GlobalState.secondaryHandler = new DownloadDialog(
					context, 3, false);
		if (GlobalState.downloads == null)
			GlobalState.downloads = new HashMap<>();
		if (GlobalState.viewStates == null)
			GlobalState.viewStates = new HashMap<>();
		if (GlobalState.startedDownloads == null)
			GlobalState.startedDownloads = new HashMap<>();
		if (GlobalState.bannerLoopers == null)
			GlobalState.bannerLoopers = new HashMap<>();

		// Without a bar there is no label to dispatch on.
		if (progressBar == null || commonUtil == null) {
			return;
		}
		commonUtil.log("CheckBar",
				"mBar.getText_label()===" + progressBar.getText_label());
		if (downBtn != null) {
			commonUtil.log("CheckBar", "mDownBtn.getDownMsg()===" + downBtn.getDownMsg());
		}
		// This is the label that state 0 sets.
		if (progressBar.getText_label().equals("\u4e0b\u8f7d")) {

			// With no network, the user is sent to system settings and nothing is queued. The
			// general settings screen is used above API 10 and the wireless screen otherwise.
			if (commonUtil.getNetworkType(context).equals("_NO_NETWORK")) {
				Toast.makeText(context,
						"\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u6253\u5f00\u7f51\u7edc\u540e\u518d\u4e0b\u8f7d",
						Toast.LENGTH_SHORT).show();
				if (Build.VERSION.SDK_INT > 10) {
					Intent wIntent = new Intent(
							android.provider.Settings.ACTION_SETTINGS);
					context.startActivity(wIntent);
				} else {
					Intent wIntent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivity(wIntent);
				}
				dbManager.close();
				return;
			} else {
				showDownloadTips();
			}

			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_waiting_btn_selector"));
				downBtn.setDownMsg("\u7b49\u5f85\u4e2d");
			}
			// The bar and button are put into the running look before the job is queued.
			progressBar.setPause(true);
			if (button != null) {
				button.setPause(true);
			}

			if (pauseCallback != null) {
				pauseCallback.bindProgress(progressBar);
			}
			progressBar.setText_label("\u7b49\u5f85\u4e2d");
			if (button != null) {
				button.setText("\u7b49\u5f85\u4e2d");
			}

			// The item is keyed by the app link, the same key that updateView and the pause branch
			// use in GlobalState.downloads.
			DownloadItem jobRequest = new DownloadItem(context,
					appInfo.getAppLink(), appInfo, downloadType,
					sourceId);
			GlobalState.secondaryHandler.enqueue(jobRequest);

			// Builds the report list: a type 0 record unless downloadType is "20", then always a
			// type 11 record. Each record carries sourceId in rating and the app record's ids in
			// the other fields.
			List<AppBaseInfo> sendList = new ArrayList<AppBaseInfo>();
			AppBaseInfo baseInfo = new AppBaseInfo();
			if (!downloadType.equals("20")) {
				// 应用下载上报，type=0
				baseInfo.setRating(sourceId);// rating传模块ID
				baseInfo.setAuthor("0");
				baseInfo.setName(appInfo.getReqId());
				baseInfo.setPackageName(appInfo.getAdId());
				baseInfo.setCategory(appInfo.getMenuId());
				baseInfo.setDownloadUrl(appInfo.getPRecomId());
				baseInfo.setSize(appInfo.getKeyId());
				baseInfo.setVersionName(appInfo.getInId());
				sendList.add(baseInfo);
			}
			// type=11
			baseInfo = new AppBaseInfo();
			baseInfo.setRating(sourceId);// rating传模块ID
			baseInfo.setAuthor("11");
			baseInfo.setName(appInfo.getReqId());
			baseInfo.setPackageName(appInfo.getAdId());
			baseInfo.setCategory(appInfo.getMenuId());
			baseInfo.setDownloadUrl(appInfo.getPRecomId());
			baseInfo.setSize(appInfo.getKeyId());
			baseInfo.setVersionName(appInfo.getInId());
			sendList.add(baseInfo);
			new ListSendThread(this, sendList).start();

		} else if (progressBar.getText_label().equals("\u5347\u7ea7")) {
			// Reached from the label that state 3 sets. It queues the job like a download, but
			// with the pause selector, and it skips the network check, the tips and the
			// pauseCallback binding.
			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_pause_btn_selector"));
				downBtn.setDownMsg("\u7b49\u5f85\u4e2d");
			}
			progressBar.setPause(true);
			if (button != null) {
				button.setPause(true);
			}

			progressBar.setText_label("\u7b49\u5f85\u4e2d");
			if (button != null) {
				button.setText("\u7b49\u5f85\u4e2d");
			}

			DownloadItem jobRequest = new DownloadItem(context,
					appInfo.getAppLink(), appInfo, downloadType, sourceId);
			GlobalState.secondaryHandler.enqueue(jobRequest);

			// Upgrade reports use type 111 instead of 0, still skipped for downloadType "20",
			// followed by a type 11 record, and they are sent through ListFlushThread.
			List<AppBaseInfo> sendList = new ArrayList<AppBaseInfo>();
			AppBaseInfo baseInfo;
			if (!downloadType.equals("20")) {
				// 应用升级上报，type=111
				baseInfo = new AppBaseInfo();
				baseInfo.setRating(sourceId);// rating传模块ID
				baseInfo.setAuthor("111");
				baseInfo.setName(appInfo.getReqId());
				baseInfo.setPackageName(appInfo.getAdId());
				baseInfo.setCategory(appInfo.getMenuId());
				baseInfo.setDownloadUrl(appInfo.getPRecomId());
				baseInfo.setSize(appInfo.getKeyId());
				baseInfo.setVersionName(appInfo.getInId());
				sendList.add(baseInfo);
			}
			// type=11
			baseInfo = new AppBaseInfo();
			baseInfo.setRating(sourceId);// rating传模块ID
			baseInfo.setAuthor("11");
			baseInfo.setName(appInfo.getReqId());
			baseInfo.setPackageName(appInfo.getAdId());
			baseInfo.setCategory(appInfo.getMenuId());
			baseInfo.setDownloadUrl(appInfo.getPRecomId());
			baseInfo.setSize(appInfo.getKeyId());
			baseInfo.setVersionName(appInfo.getInId());
			sendList.add(baseInfo);
			new ListFlushThread(this, sendList).start();
		} else if (progressBar.getText_label().equals("\u7ee7\u7eed")) {
			// Resume branch: it sets the pause label at once and enqueues a new DownloadItem, with
			// no reports sent.
			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_pause_btn_selector"));
				downBtn.setDownMsg("\u6682\u505c");
			}
			progressBar.setPause(true);
			if (button != null) {
				button.setPause(true);
			}

			progressBar.setText_label("\u6682\u505c");
			if (button != null) {
				button.setText("\u6682\u505c");
			}

			DownloadItem jobRequest = new DownloadItem(context,
					appInfo.getAppLink(), appInfo, downloadType, sourceId);
			GlobalState.secondaryHandler.enqueue(jobRequest);
		} else if (progressBar.getText_label().equals("\u6682\u505c")) {
			// Pause branch: it stops the running item and removes this link from both shared maps.
			if (GlobalState.downloads != null) {
				if (GlobalState.downloads.containsKey(appInfo.getAppLink())) {
					DownloadItem di = (DownloadItem) GlobalState.downloads.get(appInfo
							.getAppLink());
					if (di != null) {
						// The task is paused through setRunning(false), then dropped from
						// taskMap and runningMap, so a later continue enqueues a new DownloadItem.
						di.setRunning(false);
					}

					// Once the entry is gone, the next updateView no longer overrides the label,
					// and a continue click enqueues a new item.
					GlobalState.downloads.remove(appInfo.getAppLink());
				}
			}
			if (GlobalState.startedDownloads != null) {
				if (GlobalState.startedDownloads.containsKey(appInfo.getAppLink())) {
					GlobalState.startedDownloads.remove(appInfo.getAppLink());
				}
			}
			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_continue_btn_selector"));
				downBtn.setDownMsg("\u7ee7\u7eed");
			}
			progressBar.setPause(false);
			if (button != null) {
				button.setPause(false);
			}

			progressBar.setText_label("\u7ee7\u7eed");
			if (button != null) {
				button.setText("\u7ee7\u7eed");
			}
		} else if (progressBar.getText_label().equals("\u5b89\u88c5")) {
			// The view stays unclickable until the installer is handed off and the view goes to
			// uiHandler, or until a failure path below turns it back on.
			v.setClickable(false);
			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_setup_btn_selector"));
				downBtn.setDownMsg("\u5b89\u88c5");
			}
			try {
				String fileName = commonUtil.resolveApkName(appInfo
						.getAppLink());
				// An empty file name takes the same failure path as a missing file.
				if (StringHelper.isNotEmpty(fileName)) {
					StorageHelper storageHelper = new StorageHelper(context, 1);
					File apkFile = storageHelper.resolveFile(fileName);
					if (apkFile.isFile())
					{

						// Flags a pending install in the shared config before the installer
						// starts.
						AppConfig.getInstance().installPending = true;
						// a file: URI to the installer throws on API 24 and later
						Uri uri = android.support.v4.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
						Intent installIntent = new Intent(
								Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						installIntent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						// The code is the two strings joined and then parsed. For example, ad id
						// "12" and type "20" give 1220. A non-numeric result throws to the outer
						// catch.
						final int requestCode = Integer.parseInt(appInfo
								.getAdId() + downloadType);
						// If the context is not an Activity, the cast fails and the intent is
						// started without asking for a result.
						try {
							((Activity) context).startActivityForResult(
									installIntent, requestCode);
						} catch (Exception e) {
							context.startActivity(installIntent);
						}
						Message msg = new Message();
						msg.obj = v;
						uiHandler.sendMessageDelayed(msg, 1000);
					} else {
						// The view is re-enabled and the download record deleted, so the app no
						// longer has a stored finished file.
						v.setClickable(true);

						dbManager.deleteDownload(appInfo.getAppLink());

						Intent downUpdateIntent = new Intent();
						downUpdateIntent
								.setAction("com.calvario.hdSDK.action.DOWNLOAD");
						Bundle bundle = new Bundle();
						bundle.putString("packname",
								commonUtil.getAppPackageName(context));
						bundle.putString("downurl",
								appInfo.getAppLink());
						// The broadcast carries this app's package, the link, a 2/2 size pair,
						// msgwhat -1 and an error text, sent under the DOWNLOAD action.
						bundle.putInt("downsize", 2);
						bundle.putInt("filesize", 2);
						bundle.putInt("msgwhat", -1);
						bundle.putString("error",
								"\u5b89\u88c5\u9519\u8bef\uff0c\u5b89\u88c5\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d!");
						downUpdateIntent.putExtras(bundle);
						context.sendBroadcast(downUpdateIntent);
					}
				} else {
					v.setClickable(true);

					dbManager.deleteDownload(appInfo.getAppLink());

					Intent downUpdateIntent = new Intent();
					downUpdateIntent
							.setAction("com.calvario.hdSDK.action.DOWNLOAD");
					Bundle bundle = new Bundle();
					bundle.putString("packname",
							commonUtil.getAppPackageName(context));
					bundle.putString("downurl",
							appInfo.getAppLink());
					bundle.putInt("downsize", 2);
					bundle.putInt("filesize", 2);
					bundle.putInt("msgwhat", -1);
					bundle.putString("error",
							"\u5b89\u88c5\u9519\u8bef\uff0c\u5b89\u88c5\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d!");
					downUpdateIntent.putExtras(bundle);
					context.sendBroadcast(downUpdateIntent);
				}
			} catch (Exception e) {
				// Any failure in this branch, including a bad request code, leaves the view
				// clickable again.
				e.printStackTrace();
				v.setClickable(true);
			}
		} else if (progressBar.getText_label().equals("\u6253\u5f00")) {
			// Reached from the label that states 2 and 22 set.
			if (downBtn != null) {
				downBtn.setSelectorRes(commonUtil.getResourceId(context,
						"calvario_open_btn_selector"));
				downBtn.setDownMsg("\u6253\u5f00");
			}
			try {
				String pack1 = appInfo.getAppPackageName();
				// Falls back to the package name that updateView copied onto the bar from an
				// active DownloadItem.
				if (!StringHelper.isNotEmpty(pack1)) {
					pack1 = progressBar.getApppackagename();
				}
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(pack1);
				context.startActivity(intent);

			}

			catch (Exception e) {
				// A failed launch is reported as an open error with msgwhat -2 and the same 2/2
				// size pair.
				e.printStackTrace();
				Intent downUpdateIntent = new Intent();
				downUpdateIntent
						.setAction("com.calvario.hdSDK.action.DOWNLOAD");
				Bundle bundle = new Bundle();
				bundle.putString("packname",
						commonUtil.getAppPackageName(context));
				bundle.putString("downurl",
						appInfo.getAppLink());
				bundle.putInt("downsize", 2);
				bundle.putInt("filesize", 2);
				bundle.putInt("msgwhat", -2);
				bundle.putString("error",
						"\u6253\u5f00\u9519\u8bef\uff0c\u5e94\u7528\u672a\u5b89\u88c5\u6216\u5b89\u88c5\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5!");
				downUpdateIntent.putExtras(bundle);
				context.sendBroadcast(downUpdateIntent);
			}

			// 打开上报
			List<AppBaseInfo> sendList = new ArrayList<AppBaseInfo>();
			// The type 3 open report is sent whether or not the launch succeeded.
			AppBaseInfo baseInfo = new AppBaseInfo();
			baseInfo.setRating(sourceId);
			baseInfo.setAuthor("3");
			baseInfo.setName(appInfo.getReqId());
			baseInfo.setPackageName(appInfo.getAdId());
			baseInfo.setCategory(appInfo.getMenuId());
			baseInfo.setDownloadUrl(appInfo.getPRecomId());
			baseInfo.setSize(appInfo.getKeyId());
			baseInfo.setVersionName(appInfo.getInId());
			sendList.add(baseInfo);
			new ListRetryThread(this, sendList).start();
			AppState tempMap2 = AppState.getInstance();
			// Appends the package name to the shared AppState text on every open click, with no
			// separator.
			tempMap2.text = tempMap2.text + appInfo.getAppPackageName();

		}
		// Every branch except the no-network return reaches this close.
		dbManager.close();
		// Runs after every branch, so the callback always sees the bar in its updated state.
		if (callback != null) {
			callback.bindProgress(progressBar);
		}
	}

}
