package com.ralrinex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The app wall: the money bar, two tabs and their lists, the recommended offers (paged through
 * AppSdk.loadPage) and the deep tasks (AppSdk.loadTasks). Its views are built in code, like its rows
 * and its help dialog.
 */
public final class MqdncgNativeActivity extends Activity implements View.OnClickListener {
    private static final int BLUE = 0xff00A0E9;
    private static final int HIGHLIGHT = 0xffD8F0FB;

    ListView appListView;
    ListView taskListView;
    int selectedPosition = -1;
    View selectedView;
    HashMap currentItem;
    List appList = new ArrayList();
    List taskList = new ArrayList();
    View initialLoadingView;
    View appLoadingView;
    View loadMoreFooter;
    View loadMoreIndicator;
    View noMoreFooter;
    View appEmptyContainer;
    View taskLoadingView;
    View taskStatusContainer;
    View taskRefreshHint;
    ImageView primaryRefreshImage;
    ImageView taskRefreshImage;
    TextView appEmptyTitle;
    TextView appEmptyMessage;
    TextView taskEmptyTitle;
    TextView taskEmptyMessage;
    TextView progressText;
    TextView secondaryProgressText;
    TextView bottomText;
    TextView moneyText;
    BaseAdapter appAdapter;
    BaseAdapter taskAdapter;
    boolean canLoadMore;
    boolean isLoading;
    boolean allLoaded;
    boolean taskListLoaded;
    boolean moneyUpdated;
    Handler handler;
    MoneyListener moneyListener;

    private final Timer timer = new Timer(true);
    private final ProgressTask[] progressTasks = new ProgressTask[2];
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private View appPane;
    private View taskPane;
    TextView appTab;
    TextView taskTab;
    private int listMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ProgressUpdateHandler(this);
        moneyListener = new MoneyDisplayListener(this);

        LinearLayout root = linear(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout moneyBar = linear(LinearLayout.HORIZONTAL);
        moneyBar.setBackgroundColor(BLUE);
        moneyBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CommonUtils.dpToPx(this, 10);
        moneyBar.setPadding(pad, pad, pad, pad);
        moneyText = text(moneyBar, 22, Color.WHITE);
        bottomText = text(moneyBar, 14, Color.WHITE);
        bottomText.setPadding(pad, 0, 0, 0);
        bottomText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView help = text(moneyBar, 14, Color.WHITE);
        help.setText(R.string.wall_help);
        help.setOnClickListener(new UsageHelpDialogListener(this));
        root.addView(moneyBar);

        LinearLayout tabs = linear(LinearLayout.HORIZONTAL);
        appTab = tab(tabs, R.string.wall_tab_apps);
        taskTab = tab(tabs, R.string.wall_tab_tasks);
        root.addView(tabs);

        FrameLayout body = new FrameLayout(this);
        body.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(body);

        // Offers: the list with its load-more footer, under the status panel of the first page.
        FrameLayout apps = new FrameLayout(this);
        appPane = apps;
        body.addView(apps);
        appListView = new ListView(this);
        apps.addView(appListView);
        LinearLayout footer = linear(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        LinearLayout indicator = linear(LinearLayout.HORIZONTAL);
        indicator.addView(new ProgressBar(this));
        text(indicator, 14, Color.GRAY).setText(R.string.wall_loading_more);
        footer.addView(indicator);
        TextView noMore = text(footer, 14, Color.GRAY);
        noMore.setText(R.string.wall_no_more);
        loadMoreFooter = footer;
        loadMoreIndicator = indicator;
        noMoreFooter = noMore;
        appListView.addFooterView(footer);
        appAdapter = new ItemAdapter(this, appList, this, 0);
        appListView.setAdapter(appAdapter);
        appListView.setOnItemClickListener(new AppListItemClickListener(this));
        appListView.setOnScrollListener(new LoadMoreScrollListener(this));

        LinearLayout status = panel(apps);
        status.setOnClickListener(new RetryClickListener(this));
        initialLoadingView = status;
        LinearLayout appLoading = linear(LinearLayout.HORIZONTAL);
        appLoading.addView(new ProgressBar(this));
        progressText = text(appLoading, 14, Color.GRAY);
        status.addView(appLoading);
        appLoadingView = appLoading;
        LinearLayout empty = linear(LinearLayout.VERTICAL);
        appEmptyTitle = text(empty, 18, Color.DKGRAY);
        status.addView(empty);
        appEmptyContainer = empty;
        appEmptyMessage = text(status, 14, Color.GRAY);
        primaryRefreshImage = new ImageView(this);
        primaryRefreshImage.setImageBitmap(loadAssetBitmap("gd_refresh_normal.png"));
        primaryRefreshImage.setOnTouchListener(new PrimaryRefreshTouchListener(this));
        primaryRefreshImage.setOnClickListener(new RefreshClickListener(this));
        status.addView(primaryRefreshImage);

        // Deep tasks: the list, its loading row and its status panel.
        FrameLayout tasks = new FrameLayout(this);
        taskPane = tasks;
        body.addView(tasks);
        taskListView = new ListView(this);
        tasks.addView(taskListView);
        taskAdapter = new ItemAdapter(this, taskList, this, 1);
        taskListView.setAdapter(taskAdapter);
        LinearLayout taskLoading = panel(tasks);
        taskLoading.setOrientation(LinearLayout.HORIZONTAL);
        taskLoading.addView(new ProgressBar(this));
        secondaryProgressText = text(taskLoading, 14, Color.GRAY);
        taskLoadingView = taskLoading;
        LinearLayout taskStatus = panel(tasks);
        taskEmptyTitle = text(taskStatus, 18, Color.DKGRAY);
        taskEmptyMessage = text(taskStatus, 14, Color.GRAY);
        TextView hint = text(taskStatus, 14, BLUE);
        hint.setText(R.string.wall_task_refresh_hint);
        hint.setOnClickListener(new RefreshClickListener(this));
        taskRefreshHint = hint;
        taskRefreshImage = new ImageView(this);
        taskRefreshImage.setImageBitmap(loadAssetBitmap("gd_refresh_normal.png"));
        taskRefreshImage.setOnTouchListener(new SecondaryRefreshTouchListener(this));
        taskRefreshImage.setOnClickListener(new RefreshClickListener(this));
        taskStatus.addView(taskRefreshImage);
        taskStatusContainer = taskStatus;
        taskLoading.setVisibility(View.GONE);
        taskStatus.setVisibility(View.GONE);

        setContentView(root);
        setListMode(0);
        retryLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        moneyListener.refreshDisplay();
        // The row opened last stays highlighted for a moment after coming back to the list.
        if (selectedView != null) {
            selectedView.setBackgroundColor(HIGHLIGHT);
            timer.schedule(new HighlightTimerTask(this), 800);
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A tab tap: the tasks are loaded the first time their tab is shown.
     */
    @Override
    public void onClick(View tab) {
        setListMode(tab == taskTab ? 1 : 0);
        if (tab == taskTab && !taskListLoaded && taskLoadingView.getVisibility() != View.VISIBLE) {
            loadTasks();
        }
    }

    int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows the list of a mode, 0 for the offers and 1 for the deep tasks. A result hides its loading
     * view before it shows its list; its progress then runs to the end.
     */
    void setListMode(int mode) {
        listMode = mode;
        appPane.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        taskPane.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        appTab.setBackgroundColor(mode == 0 ? BLUE : Color.LTGRAY);
        taskTab.setBackgroundColor(mode == 1 ? BLUE : Color.LTGRAY);
        View loading = mode == 0 ? appLoadingView : taskLoadingView;
        if (progressTasks[mode] != null && loading.getVisibility() != View.VISIBLE) {
            progressTasks[mode].beginFinish();
        }
    }

    /**
     * Marks the offers as all loaded, after an empty first page or the end of the pages.
     */
    static void resetLoadState(MqdncgNativeActivity activity) {
        activity.allLoaded = true;
    }

    /**
     * A row of either list, with the ids its adapter looks up.
     */
    View inflateItemView(Context context) {
        int pad = CommonUtils.dpToPx(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);

        FrameLayout iconBox = new FrameLayout(context);
        int iconSize = CommonUtils.dpToPx(context, 48);
        iconBox.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        row.addView(iconBox);
        iconBox.addView(image(context, 625358, iconSize, Gravity.CENTER));
        iconBox.addView(image(context, 625360, iconSize / 2, Gravity.TOP | Gravity.RIGHT));
        ImageView flag = image(context, 625361, iconSize / 2, Gravity.TOP | Gravity.LEFT);
        flag.setVisibility(View.GONE);
        iconBox.addView(flag);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(pad, 0, pad, 0);
        middle.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(middle);
        text(middle, 16, Color.BLACK).setId(625359);
        LinearLayout line = new LinearLayout(context);
        middle.addView(line);
        text(line, 12, Color.GRAY).setId(625365);
        TextView downCount = text(line, 12, Color.GRAY);
        downCount.setId(625364);
        downCount.setPadding(pad, 0, 0, 0);
        text(middle, 12, Color.GRAY).setId(625366);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(right);
        text(right, 16, 0xffFF8800).setId(625369);
        text(right, 12, Color.GRAY).setId(625368);
        return row;
    }

    /**
     * An asset image; the rows ask for the same one again and again, so each is decoded once.
     */
    Bitmap loadBitmap(String asset) {
        Bitmap bitmap = bitmaps.get(asset);
        if (bitmap == null) {
            bitmap = loadAssetBitmap(asset);
            bitmaps.put(asset, bitmap);
        }
        return bitmap;
    }

    Bitmap loadAssetBitmap(String asset) {
        try {
            InputStream in = getAssets().open(asset);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reloads the list that is shown.
     */
    void refreshData() {
        if (listMode == 1) {
            loadTasks();
        } else {
            retryLoad();
        }
    }

    /**
     * Loads the offers again from the first page.
     */
    void retryLoad() {
        allLoaded = false;
        canLoadMore = false;
        isLoading = true;
        appListView.setVisibility(View.VISIBLE);
        if (appListView.getFooterViewsCount() == 0) {
            appListView.addFooterView(loadMoreFooter);
        }
        loadMoreFooter.setVisibility(View.GONE);
        noMoreFooter.setVisibility(View.GONE);
        initialLoadingView.setVisibility(View.VISIBLE);
        appLoadingView.setVisibility(View.VISIBLE);
        appEmptyContainer.setVisibility(View.GONE);
        primaryRefreshImage.setVisibility(View.GONE);
        appEmptyMessage.setText("");
        startProgress(0, progressText);
        AppSdk.loadPage(this, "1", new InitialPageLoadCallback(this));
    }

    private void loadTasks() {
        taskStatusContainer.setVisibility(View.GONE);
        taskLoadingView.setVisibility(View.VISIBLE);
        startProgress(1, secondaryProgressText);
        AppSdk.loadTasks(this, new TaskListLoadCallback(this));
    }

    private void startProgress(int type, TextView label) {
        if (progressTasks[type] != null) {
            progressTasks[type].cancel();
        }
        label.setText("0%");
        label.setVisibility(View.VISIBLE);
        progressTasks[type] = new ProgressTask(this, type);
        timer.schedule(progressTasks[type], 100, 100);
    }

    private LinearLayout linear(int orientation) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(orientation);
        return layout;
    }

    private LinearLayout panel(FrameLayout parent) {
        LinearLayout panel = linear(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.WHITE);
        parent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    private TextView tab(LinearLayout tabs, int title) {
        TextView tab = text(tabs, 16, Color.BLACK);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int pad = CommonUtils.dpToPx(this, 10);
        tab.setPadding(0, pad, 0, pad);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tab.setOnClickListener(this);
        return tab;
    }

    private static TextView text(ViewGroup parent, int sp, int color) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sp);
        text.setTextColor(color);
        parent.addView(text);
        return text;
    }

    private static ImageView image(Context context, int id, int size, int gravity) {
        ImageView image = new ImageView(context);
        image.setId(id);
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size, gravity));
        return image;
    }
}
