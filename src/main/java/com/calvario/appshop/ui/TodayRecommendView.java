/*
 * Custom layout that shows a dialog recommending one app or a list of apps. The constructor
 * inflates the layout, wires its four buttons, creates the shared GlobalState download containers
 * if absent, and registers a receiver for download broadcasts. loadRecommend starts
 * LoadRecommendTask on a new thread only when the stored show date differs from today, and the
 * task reports back through resultHandler. bindData fills either the single-app panel or the list
 * adapter once and then shows the dialog. unregisterDownloadReceiver undoes the registration.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TodayRecommendView extends RelativeLayout {
  Activity activity;
  ListView list;
  private RelativeLayout singleAdLayout;
  private LinearLayout btnGroup;
  private LinearLayout btnGroupForList;
  ImageView appIcon;
  ImageView bigImage;
  private TextView appName;
  private TextView appSize;
  private TextView score;
  private TextView downloadNum;
  private TextView slogan;
  /**
   * Channel passed to applyDownloadStates by LoadRecommendTask.
   */
  String channel = "0";
  CacheDbManager downloadManager;
  /**
   * Set by the first bindData call that finds items, so later calls do nothing.
   */
  private boolean bound = false;
  /**
   * Created by showTodayDialog and closed by dismissDialog.
   */
  private Dialog dialog = null;
  ResourceFinder resourceResolver = new ResourceFinder();
  /**
   * Written by LoadRecommendTask on its worker thread.
   */
  ListConfig responseData;
  /**
   * bindData needs this list to be non-empty, and DownloadClickListener reads its first entry.
   */
  List items;
  
  public DownloadReceiver2 downloadReceiver;

  Handler resultHandler = new ReportHandler(TodayRecommendView.this);
  /**
   * DownloadStateHandler's constructor falls back to Handler's no-argument constructor, so the
   * handler binds to the looper of the thread that builds this view.
   */
  Handler downloadHandler = new DownloadStateHandler(TodayRecommendView.this);

  public TodayRecommendView(Activity activity) {
    super(activity);
    this.activity = activity;
    this.downloadManager = new CacheDbManager(activity);
    initViews();
  }

  /**
   * Shows a short-lived tip near the clicked view, using the text saved under download_tips.
   */
  final void showDownloadTips(View paramView) {
    String tips = this.activity.getSharedPreferences("calvario_userLogin", 0).getString("download_tips", "");
    if ("".equals(tips))
      return;

    // The daily limit is checked only after a non-empty tip is found, so the show counters are not
    // used up when there is nothing to display.
    if (shouldShowDownloadTips()) {
      TextView localTextView = new TextView(this.activity);
      localTextView.setText(tips);
      localTextView.setWidth(300);
      localTextView.setBackgroundColor(-1442840576);
      localTextView.setTextSize(18.0F);
      localTextView.setTextColor(-1);
      localTextView.setPadding(8, 10, 8, 10);

      Dialog localDialog = new Dialog(this.activity, this.resourceResolver.findStyle(this.activity, "calvario_Transparent"));
      localDialog.setContentView(localTextView);
      localDialog.setCanceledOnTouchOutside(true);
      Window localWindow = localDialog.getWindow();
      WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
      localWindow.setGravity(49);
      String screenHeight = this.resourceResolver.getScreenHeight(this.activity);
      // The height string from the resource finder must parse as a long, or NumberFormatException
      // propagates from here.
      int i = (int)Long.parseLong(screenHeight);
      int[] location = new int[2];
      paramView.getLocationOnScreen(location);
      // place the tip above the view when it sits in the lower third of the screen
      if (location[1] > i * 2 / 3)
        location[1] += -180;
      else
        location[1] += 6;
      // With a 1920-pixel screen the threshold is 1280, so a view at y=1500 puts the tip at 1320
      // and a view at y=400 puts it at 406.
      localLayoutParams.y = location[1];
      localWindow.setAttributes(localLayoutParams);
      localDialog.show();
      // The dismiss task runs on the main looper after 3000 ms and closes the dialog only if it is
      // still showing, so a dialog already cancelled by an outside touch is not dismissed again.
      Handler localHandler = new Handler(Looper.getMainLooper());
      localHandler.postDelayed(new DismissDialogTask(this, localDialog), 3000L);
    }
  }

  /**
   * If the activity is already finishing, no dialog is shown and the stored date is cleared, so
   * shouldShowTodayDialog allows another attempt the same day; otherwise this view becomes the
   * content of a new dialog.
   */
  private void showTodayDialog()
  {
    if (this.activity.isFinishing())
    {
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("calvario_downloadTips", 0);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("spf_showTodayRecomendDate", "");

      localEditor.commit();
    }
    else
    {
      this.dialog = new Dialog(this.activity, this.resourceResolver.findStyle(this.activity, "calvario_today_recommend"));
      this.dialog.setContentView(this);
      this.dialog.getWindow().setGravity(17);
      this.dialog.show();
    }
  }

  /**
   * Shared GlobalState objects are created only while still null, so every instance of this view
   * shares one download queue and one set of maps.
   */
  private void initViews()
  {
    if (GlobalState.mainHandler == null)
      GlobalState.mainHandler = new DownloadDialog(this.activity, 3, false);
    if (GlobalState.downloads == null)
      GlobalState.downloads = new HashMap();
    if (GlobalState.viewStates == null)
      GlobalState.viewStates = new HashMap();
    if (GlobalState.startedDownloads == null) {
      GlobalState.startedDownloads = new HashMap();
    }
    // The layout is inflated into this view, so the findView lookups below search it.
    LayoutInflater.from(this.activity).inflate(this.resourceResolver.findLayout(this.activity, "calvario_today_recommend"), this, true);
    this.resourceResolver.findView(this.activity, "calvario_close", this).setOnClickListener(new CloseClickListener(this));
    this.resourceResolver.findView(this.activity, "calvario_download", this).setOnClickListener(new DownloadClickListener(this));
    this.resourceResolver.findView(this.activity, "calvario_close_for_list", this).setOnClickListener(new CloseListClickListener(this));

    this.resourceResolver.findView(this.activity, "calvario_download_for_list", this).setOnClickListener(new DownloadAllClickListener(this));
    this.list = ((ListView)this.resourceResolver.findView(this.activity, "calvario_list", this));
    this.singleAdLayout = ((RelativeLayout)this.resourceResolver.findView(this.activity, "calvario_single_ad", this));
    this.bigImage = ((ImageView)this.resourceResolver.findView(this.activity, "calvario_bigimage", this));
    this.appIcon = ((ImageView)this.resourceResolver.findView(this.activity, "calvario_appicon", this));
    this.appName = ((TextView)this.resourceResolver.findView(this.activity, "calvario_appname", this));
    this.appSize = ((TextView)this.resourceResolver.findView(this.activity, "calvario_appsize", this));
    this.downloadNum = ((TextView)this.resourceResolver.findView(this.activity, "calvario_downloadNum", this));
    this.score = ((TextView)this.resourceResolver.findView(this.activity, "calvario_Score", this));
    this.slogan = ((TextView)this.resourceResolver.findView(this.activity, "calvario_slogan", this));
    this.btnGroup = ((LinearLayout)this.resourceResolver.findView(this.activity, "calvario_btn_group", this));
    this.btnGroupForList = ((LinearLayout)this.resourceResolver.findView(this.activity, "calvario_btn_group_for_list", this));

    this.downloadReceiver = new DownloadReceiver2(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.calvario.hdSDK.action.DOWNLOAD");
    // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, which limits it to
    // broadcasts sent by this app; older versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      this.activity.registerReceiver(this.downloadReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    else
      this.activity.registerReceiver(this.downloadReceiver, localIntentFilter);
  }

  /**
   * Allows three tips per day until ten have been shown in total, then one per day. Each allowed
   * call increments a per-day counter, keyed by the date string itself, and the running total. For
   * example, with a total of 9 and 2 tips shown today, a third is allowed and the total becomes
   * 10, which lowers the next day's limit to 1.
   */
  private boolean shouldShowDownloadTips()
  {
    boolean i = true;
    SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("calvario_downloadTips", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    int j = 3;

    int k = localSharedPreferences.getInt("spf_showCountTotal", 0);
    // after ten tips in total, show at most one per day
    if (k >= 10) {
      j = 1;
    }
    String today = TimeUtil.format(new Date(), "yyyy-MM-dd");
    int m = localSharedPreferences.getInt(today, 0);
    if (m < j) {
      localEditor.putInt(today, m + 1);
      localEditor.putInt("spf_showCountTotal", k + 1);
      localEditor.commit();
      return i;
    }
    i = false;
    return i;
  }

  final void dismissDialog() {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }

  /**
   * Returns true at most once per date unless showTodayDialog clears the stored date: the first
   * call on a new day records today's date and returns true, and later calls that day return
   * false.
   */
  private boolean shouldShowTodayDialog()
  {
    boolean i = false;
    SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("calvario_downloadTips", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    String today = TimeUtil.format(new Date(), "yyyy-MM-dd");
    String lastDate = localSharedPreferences.getString("spf_showTodayRecomendDate", "");
    if (!today.equals(lastDate)) {
      localEditor.putString("spf_showTodayRecomendDate", today);
      localEditor.commit();
      i = true;
      return i;
    }
    return i;
  }

  /**
   * 绑定列表数据
   */
  final void bindData() {
    // With null or empty items the method returns without setting bound, so a later call can still
    // bind.
    if ((this.items != null) && (this.items.size() != 0) && (!this.bound)) {
      this.bound = true;
      // Exactly one item fills the single-app panel; two or more are shown through
      // RecommendAdapter in the list.
      if (this.items.size() == 1) {
        this.btnGroup.setVisibility(View.VISIBLE);
        this.btnGroupForList.setVisibility(View.GONE);

        this.list.setVisibility(View.GONE);
        this.singleAdLayout.setVisibility(View.VISIBLE);

        TextView downBtn = (TextView)this.resourceResolver.findView(this.activity, "calvario_download", this);
        downBtn.setText("\u4e0b\u8f7d");
        AppDetailInfo application = (AppDetailInfo)this.items.get(0);
        this.appName.setText(application.getAppName());
        ImageView iconView = this.appIcon;
        ResourceFinder finder = this.resourceResolver;
        Activity host = this.activity;
        // The placeholder icon is set first so the view shows something until the image loader
        // delivers the remote icon.
        iconView.setImageResource(finder.getDrawableId(host, "calvario_icon"));
        ImageLoader.getInstance().displayImage(application.getAppIcon(), this.appIcon, new BlurImageListener(this));
        ImageLoader.getInstance().displayImage(application.getBigPicture(), this.bigImage, new DirectImageListener(this));
        this.slogan.setText(application.getSlogan());
		
        // The score view shows the item's screenshot field text and is hidden when that text is
        // empty.
        if (StringHelper.isNotEmpty(application.getScreenshot())) {
          this.score.setVisibility(View.VISIBLE);
          this.score.setText(application.getScreenshot());
        } else {
          this.score.setVisibility(View.GONE);
        }
        String appsize = this.resourceResolver.formatSize(application.getAppSize());
        this.appSize.setText(appsize);
        String downloadCount = this.resourceResolver.formatDownloads(application.getAppDownloadNum());
        this.downloadNum.setText("\u4e0b\u8f7d" + downloadCount);
      } else {
        this.btnGroup.setVisibility(View.GONE);
        this.btnGroupForList.setVisibility(View.VISIBLE);

        this.list.setVisibility(View.VISIBLE);
        this.singleAdLayout.setVisibility(View.GONE);

        RecommendAdapter adapter = new RecommendAdapter(this.activity, this.items);
        this.list.setAdapter(adapter);
      }
      // The dialog is shown only after the first successful bind.
      showTodayDialog();
    }
  }

  /**
   * Balances the registerReceiver call made in initViews on the same activity.
   */
  public void unregisterDownloadReceiver() {
    if (this.downloadReceiver != null)
      this.activity.unregisterReceiver(this.downloadReceiver);
  }

  /**
   * The date check runs on the caller's thread and records today before the request starts, so
   * this method does not retry a failed load on the same day.
   */
  public void loadRecommend()
  {
    if (shouldShowTodayDialog())
      new Thread(new LoadRecommendTask(this)).start();
  }
}
