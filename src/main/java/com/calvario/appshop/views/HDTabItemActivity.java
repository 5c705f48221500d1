/*
 * Drives one tab of an app-shop screen, showing a banner area above a paged list of recommended
 * apps for the menu passed in the launch intent. Data arrives two ways: `loadFromCache` reads the
 * local cache at once, and network fetches (`fetchFirstPage`, `fetchNextPage`) run off the UI
 * thread and post result codes to `uiHandler`. Those codes come back through `dispatchResult` and
 * `dispatchLoadMoreResult`, which rebuild the page, refresh the list or extend it. The banner may
 * be a looping gallery or a paged grid, and its timed rotation is registered in the shared
 * `GlobalState.bannerLoopers` map under a per-schedule tag. Fields such as `pageNo`,
 * `loadedCount`, `totalCount` and `loadState` carry paging state between these calls. Static
 * accessors expose the private fields to the listener, handler and thread classes that are built
 * with this activity.
 */
package com.calvario.appshop.views;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.component.HDGallery;
import com.calvario.common.views.BaseActivity;
import com.calvario.appshop.ui.AppBaseInfo;
import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.AppItemClickListener;
import com.calvario.appshop.ui.BannerGalleryAdapter;
import com.calvario.appshop.ui.BannerItemClickListener;
import com.calvario.appshop.ui.BannerLooper;
import com.calvario.appshop.ui.BannerPagerAdapter;
import com.calvario.appshop.ui.BannerScheduler;
import com.calvario.appshop.ui.BaseAdApi;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.DataUploadThread;
import com.calvario.appshop.ui.DelayedReloadTask;
import com.calvario.appshop.ui.DownloadReceiver;
import com.calvario.appshop.ui.DownloadStatusHandler2;
import com.calvario.appshop.ui.FilteredAppAdapter;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.GridPageAdapter;
import com.calvario.appshop.ui.ListConfig;
import com.calvario.appshop.ui.ListScrollListener;
import com.calvario.appshop.ui.ListUploadThread;
import com.calvario.appshop.ui.NetworkCheckClickListener;
import com.calvario.appshop.ui.NetworkSettingsClickListener;
import com.calvario.appshop.ui.PageIndicatorListener;
import com.calvario.appshop.ui.PageIndicatorListener2;
import com.calvario.appshop.ui.ProgressClickListener;
import com.calvario.appshop.ui.RefreshRunnable;
import com.calvario.appshop.ui.ReloadClickListener;
import com.calvario.appshop.ui.ReloadThread;
import com.calvario.appshop.ui.RequestFactory;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.appshop.ui.RetryClickListener;
import com.calvario.appshop.ui.StringHelper;
import com.calvario.appshop.ui.TabHandler;
import com.calvario.appshop.ui.TabItemClickListener;
import com.calvario.appshop.ui.TopTipTimerTask;
import com.calvario.appshop.ui.TouchClearListener;
import com.calvario.appshop.ui.ViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Every static `getX`/`setX(activity, …)` pair below reads or writes one private field of the
 * given instance. Each setter returns the value it stored.
 */
public class HDTabItemActivity extends BaseActivity {
    /**
     * Looks up layouts, views and resource ids by name, and reports the network type. All
     * inflation and view lookups in this class go through it.
     */
    private ResourceFinder resourceFinder = new ResourceFinder();
    public static ResourceFinder getResourceFinder(HDTabItemActivity activity){
        return activity.resourceFinder;
    }

    private SharedPreferences prefs;
    public static SharedPreferences getPrefs(HDTabItemActivity activity){
        return activity.prefs;
    }

    /**
     * Filled from the launch intent extras in `initialize`. If the intent has no extras, they keep
     * their defaults.
     */
    private String menuId;
    private int menuOrderNo;
    public static int getMenuOrderNo(HDTabItemActivity activity){
        return activity.menuOrderNo;
    }
    private String menuUrl;
    private Boolean isUxBanner;
    private String menuType;

    private int pagerPosition = 0;
    public static int getPagerPosition(HDTabItemActivity activity){
        return activity.pagerPosition;
    }
    public static int setPagerPosition(HDTabItemActivity activity,int pagerPosition){
        activity.pagerPosition = pagerPosition;
        return pagerPosition;
    }

    private Timer refreshTimer;
    public static Timer getRefreshTimer(HDTabItemActivity activity){
        return activity.refreshTimer;
    }

    private Activity activity;
    public static Activity getActivity(HDTabItemActivity activity){
        return activity.activity;
    }


    private ViewLoader loader;
    public static ViewLoader getLoader(HDTabItemActivity activity){
        return activity.loader;
    }

    /**
     * Receives the load result codes: 44 or -44 from the cache, 33 or -33 from the first-page
     * fetch, and 55 or -55 from the next-page fetch. `onDestroy` removes these codes, plus 444 and
     * 4444, before the activity goes away.
     */
    private Handler uiHandler = new TabHandler(this);
    public static Handler getUiHandler(HDTabItemActivity activity){
        return activity.uiHandler;
    }

    /**
     * Receives the download-status message codes -4 to -1 and 1 to 4, all of which `onDestroy`
     * clears.
     */
    private Handler eventHandler = new DownloadStatusHandler2(this);
    public static Handler getEventHandler(HDTabItemActivity activity){
        return activity.eventHandler;
    }

    private CacheDbManager dataCache;
    public static CacheDbManager getDataCache(HDTabItemActivity activity){
        return activity.dataCache;
    }

    public DownloadReceiver downloadReceiver;

    private BannerLooper bannerLooper;

    private BannerScheduler bannerScheduler;

    private BannerPagerAdapter bannerPagerAdapter;

    private BannerGalleryAdapter galleryAdapter;

    private FilteredAppAdapter listAdapter;
    public static FilteredAppAdapter getListAdapter(HDTabItemActivity activity){
        return activity.listAdapter;
    }

    private GridPageAdapter gridAdapter;

    /**
     * Holds the current first page, whether it came from the cache or the network. `renderPage`,
     * `refreshList` and the accessor all read it after a load has replaced it.
     */
    private ListConfig firstPageData;
    public static ListConfig getFirstPageData(HDTabItemActivity activity){
        return activity.firstPageData;
    }

    /**
     * Holds the most recent extra page. Its lists are cleared before each new fetch and again in
     * `onDestroy`.
     */
    private ListConfig nextPageData;

    /**
     * `resetLoader` sets this to 0 and `onLoadMoreResult` sets it back to 1, so it is 0 while a
     * reload it started is still unfinished.
     */
    private int loadState = 1;
    public static int getLoadState(HDTabItemActivity activity){
        return activity.loadState;
    }

    /**
     * 服务器返回总条数
     */
    private int totalCount = 1000;
    /**
     * The starting 1000 acts as a large upper bound until `renderPage` or `onLoadMoreResult`
     * replaces it. The load-more footer is shown only while `loadedCount` is below it.
     */
    public static int getTotalCount(HDTabItemActivity activity){
        return activity.totalCount;
    }

    private int pageNo = 1;
    public static int setPageNo(HDTabItemActivity activity,int pageNo){
        activity.pageNo = pageNo;
        return pageNo;
    }

    /**
     * Counts the list rows received so far. `renderPage` resets it to the first page's size, and
     * `onLoadMoreResult` adds each later page's size to it.
     */
    private int loadedCount = 0;
    public static int getLoadedCount(HDTabItemActivity activity){
        return activity.loadedCount;
    }

    private int fallbackCount = 0;

    public static int getFallbackCount(HDTabItemActivity activity){
        return activity.fallbackCount;
    }
    public static int setFallbackCount(HDTabItemActivity activity, int fallbackCount){
        activity.fallbackCount = fallbackCount;
        return fallbackCount;
    }


    private RelativeLayout topTipLayout;
    public static RelativeLayout getTopTipLayout(HDTabItemActivity activity){
        return activity.topTipLayout;
    }
    private TextView topTipText;
    public static TextView getTopTipText(HDTabItemActivity activity){
        return activity.topTipText;
    }
    private RelativeLayout contentLayout;

    private LinearLayout listLayout;

    private LinearLayout loadMoreLayout;
    private Button loadMoreButton;
    private ProgressBar loadMoreProgress;
    public static ProgressBar getLoadMoreProgress(HDTabItemActivity activity){
        return activity.loadMoreProgress;
    }
    public static Button getLoadMoreButton(HDTabItemActivity activity){
        return activity.loadMoreButton;
    }

    private LinearLayout noNetLayout;
    public static LinearLayout getNoNetLayout(HDTabItemActivity activity){
        return activity.noNetLayout;
    }
    private LinearLayout noDataLayout;
    public static LinearLayout getNoDataLayout(HDTabItemActivity activity){
        return activity.noDataLayout;
    }

    private LinearLayout loadingLayout;
    public static LinearLayout getLoadingLayout(HDTabItemActivity activity){
        return activity.loadingLayout;
    }


    private ListView listView;
    public static ListView getListView(HDTabItemActivity activity){
        return activity.listView;
    }

    private View checkNetView;
    public static View getCheckNetView(HDTabItemActivity activity){
        return activity.checkNetView;
    }

    /**
     * Stays null when `onCreate` finishes early, because no view is built in that case.
     */
    View rootView = null;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // If the saved state carries the `HomeExit` flag and `GlobalState.version` is "0" or
        // empty, the activity finishes without a content view. `startLoadIfNeeded` still runs
        // afterwards.
        boolean hasView = true;
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("HomeExit")) {
                if (GlobalState.version.equals("0") || GlobalState.version.equals("")) {
                    hasView = false;
                    finish();
                }
            }
        }
        if (hasView) {
            rootView = createView();
            setContentView(rootView);
        }
        startLoadIfNeeded(true);
    }

    @Override
    public void onDestroy() {
        // Drops any pending UI result messages so that none are handled after the views and data
        // below are released.
        uiHandler.removeMessages(44);
        uiHandler.removeMessages(444);
        uiHandler.removeMessages(4444);
        uiHandler.removeMessages(-44);
        uiHandler.removeMessages(33);
        uiHandler.removeMessages(-33);
        uiHandler.removeMessages(55);
        uiHandler.removeMessages(-55);

        // download status messages
        eventHandler.removeMessages(-4);
        eventHandler.removeMessages(-1);
        eventHandler.removeMessages(-3);
        eventHandler.removeMessages(-2);
        eventHandler.removeMessages(1);
        eventHandler.removeMessages(2);
        eventHandler.removeMessages(3);
        eventHandler.removeMessages(4);

        // Stops the top-tip task that `renderPage` scheduled.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (dataCache != null) {
            dataCache.close();
        }
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }
        if (gridAdapter != null) {
            gridAdapter.release();
        }
        if (firstPageData != null) {
            firstPageData.clearLists();
        }
        if (nextPageData != null) {
            nextPageData.clearLists();
        }
        if (listAdapter != null) {
            listAdapter.clear();
        }
        // Pairs with the registration in `initialize`. The receiver is created there on every
        // start, so it is non-null here whenever `initialize` ran.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.removeAllViews();
        }

        if (noNetLayout != null) {
            noNetLayout.removeAllViews();
        }
        if (noDataLayout != null) {
            noDataLayout.removeAllViews();
        }
        if (listLayout != null) {
            listLayout.removeAllViews();
        }
        if (bannerPagerAdapter != null) {
            bannerPagerAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the retry prompt once any network is reported. While the type is still
        // `_NO_NETWORK`, the prompt keeps whatever visibility it had.
        String str = resourceFinder.getNetworkType(activity);
        if (!str.equals("_NO_NETWORK")) {
            if (checkNetView != null) {
                checkNetView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs before any view exists. It reads the menu parameters, opens the cache and view loader,
     * and registers the download broadcast receiver.
     */
    private void initialize() {
        activity = this;

        // Mode 0 is `Context.MODE_PRIVATE`. `renderPage` reads the per-menu `firstview_datasize`
        // count from these preferences.
        prefs = activity.getSharedPreferences("calvario_userLogin", 0);

        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            menuId = extras.getString("menuid");
            menuOrderNo = extras.getInt("menuorderno");
            menuUrl = extras.getString("menuUrl");
            menuType = extras.getString("menutype");
            isUxBanner = extras.getBoolean("isUxbanner", false);
        }
        dataCache = new CacheDbManager(activity);
        loader = new ViewLoader(activity);
        downloadReceiver = new DownloadReceiver(this, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvario.hdSDK.action.DOWNLOAD");


        // From API 33 a receiver names its export; not-exported keeps it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(downloadReceiver, intentFilter);
        }
    }

    /**
     * Inflates the tab layout and caches its sub-views in fields. Returns null only when
     * `initialize` has not set `activity`.
     */
    public View createView() {
        if (activity == null) {
            return null;
        }
        contentLayout = (RelativeLayout) resourceFinder.inflate(activity, "calvario_tab_content");
        contentLayout.setWillNotCacheDrawing(true);
        listLayout = (LinearLayout) resourceFinder.findView(activity, "calvario_tab_content_list_listview_layout", contentLayout);
        listLayout.setWillNotCacheDrawing(true);
        topTipLayout = (RelativeLayout) resourceFinder.findView(activity, "calvario_top_tip", contentLayout);
        topTipText = (TextView) resourceFinder.findView(activity, "calvario_top_tip_textview", contentLayout);
        noNetLayout = (LinearLayout) resourceFinder.findView(activity, "calvario_no_net_view", contentLayout);
        noDataLayout = (LinearLayout) resourceFinder.findView(activity, "calvario_no_data_view", contentLayout);
        // Both the no-network and no-data panels start hidden, and tapping either one starts its
        // own recovery listener.
        noNetLayout.setVisibility(View.GONE);
        noNetLayout.setOnClickListener(new NetworkCheckClickListener(this));
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setOnClickListener(new ReloadClickListener(this));
        checkNetView = resourceFinder.findView(activity, "check_net_text", contentLayout);
        checkNetView.setOnClickListener(new RetryClickListener(this));
        checkNetView.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) resourceFinder.findView(activity, "calvario_loading_view", contentLayout);
        // The spinner is skipped only for the first menu, when `isUxBanner` is set. Every other
        // tab shows the rotating loading image until `renderPage` hides it.
        if (menuOrderNo == 0 && isUxBanner) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) resourceFinder.findView(activity, "calvario_loading_img", loadingLayout);
            int resource = resourceFinder.getResourceId(activity, "calvario_loading_animation");
            Animation rotateAnim = AnimationUtils.loadAnimation(activity, resource);
            imageView.startAnimation(rotateAnim);
        }
        return contentLayout;
    }


    /**
     * Loading starts only when `shouldLoad` is true and no list adapter exists yet. Once
     * `renderPage` has built an adapter, later calls do nothing.
     */
    public void startLoadIfNeeded(boolean shouldLoad) {
        if (activity != null) {
            if (shouldLoad && listAdapter == null) {
                scheduleLoad();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows cached data right away with result code 44. It then queues `DelayedReloadTask` on the
     * UI handler 200 ms later.
     */
    public void scheduleLoad() {
        loadFromCache(44);
        uiHandler.postDelayed(new DelayedReloadTask(this), 200L);
    }

    /**
     * Rebuilds `firstPageData` from the cache for `menuId` and posts `msg_result` if the data is
     * usable, or -44 if it is not. If `dataCache` is null, no message is sent at all.
     */
    public void loadFromCache(int msg_result) {
        Message message = new Message();
        if (firstPageData != null) {
            // Clears the old page's lists before the reference is replaced by the cached copy.
            firstPageData.clearLists();
        }
        if (dataCache != null) {
            firstPageData = dataCache.loadMenuItems(menuId);
            if (firstPageData != null) {
                // The three emptiness checks below run in order, and the last one that matches
                // decides the description. For example, a cache with banner items but no hot items
                // and no new items ends as "101003", not "200".
                firstPageData.setDescription("100");
                firstPageData.setMsg("\u6210\u529f");
                if (firstPageData.getDownloadItems() == null || firstPageData.getDownloadItems().size() == 0) {
                    firstPageData.setDescription("300");
                    firstPageData.setMsg("\u65e0\u6a2a\u5e45banner\u63a8\u8350\u4f4d\u6570\u636e\u8bb0\u5f55");
                }
                if (firstPageData.getHotItems() == null || firstPageData.getHotItems().size() == 0) {
                    firstPageData.setDescription("200");
                    firstPageData.setMsg("\u65e0app\u63a8\u8350\u4f4d\u6570\u636e\u8bb0\u5f55");
                }
                if (firstPageData.getNewItems() == null || firstPageData.getNewItems().size() == 0) {
                    firstPageData.setDescription("101003");
                    firstPageData.setMsg("\u65e0\u5217\u8868\u6570\u636e\u8bb0\u5f55");
                }
            }
            // Only "100", "200" and "300" count as usable. A cache whose new-item list is empty
            // therefore always yields -44, whatever the other lists hold.
            if (firstPageData != null && (firstPageData.getDescription().equals("100") || firstPageData.getDescription().equals("200") || firstPageData.getDescription().equals("300"))) {
                message.what = msg_result;
                List processDownloadListListe = resourceFinder.applyDownloadStates(activity, firstPageData.getNewItems(), menuId);
                List rList = new ArrayList();
                for (int i = 0; i < processDownloadListListe.size(); i++) {
                    AppDetailInfo appDetailInfo = (AppDetailInfo) processDownloadListListe.get(i);
                    // Items whose setup status is 3, 22, 2 or 4 are left out of the displayed
                    // recommendations. The same filter is applied in `fetchFirstPage` and
                    // `fetchNextPage`.
                    if (!"3".equals(String.valueOf(appDetailInfo.getSetupStatus())) && !"22".equals(String.valueOf(appDetailInfo.getSetupStatus())) && !"2".equals(String.valueOf(appDetailInfo.getSetupStatus())) && !"4".equals(String.valueOf(appDetailInfo.getSetupStatus()))) {
                        rList.add(appDetailInfo);
                    }
                }
                firstPageData.setRecommendItems(rList);
            } else {
                message.what = -44;
            }
            uiHandler.sendMessage(message);
        }
    }


    /**
     * Entry point for the result handler. It forwards the request tag and result code to the
     * private dispatcher.
     */
    public static void dispatchResult(HDTabItemActivity activity,String requestTag,int msg_result){
        activity.dispatchLoad(requestTag,msg_result);
    }

    private void dispatchLoad(String requestTag, int msg_result) {
        // Codes 444 and 4444 only refill the existing list, and any other code rebuilds the whole
        // page for the given tag. This means `listAdapter` must already exist when either of those
        // two codes arrives.
        if (msg_result == 4444 || msg_result == 444) {
            refreshList(msg_result);
            return;
        } else {
            renderPage(requestTag);
        }
    }

    /**
     * Refills the current adapter from `firstPageData` without rebuilding headers or footers.
     */
    private void refreshList(int msg_result) {
        // 444 restarts the automatic banner rotation
        if (msg_result == 444) {
            if (bannerScheduler != null) {
                // Rescheduling returns a new tag. Storing it on `bannerLooper` lets a later
                // `renderPage` cancel this schedule and remove it from
                // `GlobalState.bannerLoopers`.
                String status = bannerScheduler.schedule(bannerLooper, bannerInterval);
                bannerLooper.setTag(status);
            }
        }
        listAdapter.reset();

        listAdapter.appendItems(firstPageData.getRecommendItems());
        listAdapter.notifyDataSetChanged();
    }

    public static void dispatchLoadMoreResult(HDTabItemActivity activity, String result) {
        activity.onLoadMoreResult(result);
    }

    /**
     * Handles the outcome of a next-page fetch. `result` is either "succ" or "fail", and any other
     * value changes only the adapter notification, the delayed refresh and `loadState`.
     */
    private void onLoadMoreResult(String result) {
        if (result.equals("succ")) {
            loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
            loadMoreProgress.setVisibility(View.GONE);
            if (nextPageData != null) {
                if (nextPageData.getDescription().equals("100") || nextPageData.getDescription().equals("200") || nextPageData.getDescription().equals("300")) {
                    // On the first two pages the server count in `getVersion()` replaces
                    // `totalCount` before the new rows are counted.
                    if ((pageNo == 1 || pageNo == 2) && StringHelper.isNotEmpty(nextPageData.getVersion())) {
                        totalCount = Integer.parseInt(nextPageData.getVersion());
                    }
                    // Example: with `totalCount` at 45 and 20 rows loaded, a page of 20 makes 40
                    // and keeps the footer. A further page of 10 makes 50, which is at least 45,
                    // so the footer is removed.
                    loadedCount += nextPageData.getNewItems().size();
                    if (loadedCount >= totalCount) {
                        listView.removeFooterView(loadMoreLayout);
                    }
                    if (nextPageData.getNewItems() != null && nextPageData.getNewItems().size() > 0) {
                        // When `pageNo` is 1 the list starts over, so the adapter is emptied
                        // before this page's recommendations are appended.
                        if (pageNo == 1) {
                            if (StringHelper.isNotEmpty(nextPageData.getVersion())) {
                                totalCount = Integer.parseInt(nextPageData.getVersion());
                            }
                            listAdapter.reset();
                            listAdapter.notifyDataSetChanged();
                        }
                        listAdapter.appendItems(nextPageData.getRecommendItems());
                    }
                } else {
                    // A response with a description other than "100", "200" or "300" removes the
                    // load-more footer, so no further pages can be requested from it.
                    listView.removeFooterView(loadMoreLayout);
                }
            }
        } else if (result.equals("fail")) {
            // With no network, the button text changes and its click handler is replaced with
            // `NetworkSettingsClickListener`. That listener stays in place until `renderPage`
            // builds a new button.
            if (resourceFinder.getNetworkType(activity).equals("_NO_NETWORK")) {
                loadMoreButton.setText("\u7f51\u7edc\u672a\u8fde\u63a5,\u70b9\u51fb\u6b64\u5904\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreButton.setOnClickListener(new NetworkSettingsClickListener(this));
            } else {
                // Descriptions "101001" and "201001" get a separate message from other failures,
                // including a null page.
                if (nextPageData != null && (nextPageData.getDescription().equals("101001") || nextPageData.getDescription().equals("201001"))) {
                    loadMoreButton.setText("\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                } else {
                    loadMoreButton.setText("\u5f53\u524d\u52a0\u8f7d\u4e0d\u7ed9\u529b,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
                loadMoreProgress.setVisibility(View.GONE);
            }
        }
        listAdapter.notifyDataSetChanged();
        // The refresh is posted 500 ms after the list update. `loadState` returns to 1 on every
        // path through this method.
        uiHandler.postDelayed(new RefreshRunnable(this), 500L);
        loadState = 1;
    }

    /**
     * Rebuilds the banner header and the list from `firstPageData`. `requestTag` decides where
     * `totalCount` comes from: "service" uses the server count, or 0 if it is empty, and "db" uses
     * the stored count.
     */
    private void renderPage(String requestTag) {
        int angeiss_layouttype;
        loadingLayout.setVisibility(View.GONE);

        if (requestTag.equals("service")) {
            if (StringHelper.isNotEmpty(firstPageData.getVersion())) {
                totalCount = Integer.parseInt(firstPageData.getVersion());
            } else {
                totalCount = 0;
            }
        } else if (requestTag.equals("db")) {
            if (menuOrderNo == 0) {
                // Only the first menu keeps a per-menu stored count, with 1000 as the default.
                // Other menus always assume 1000, so the footer stays until a page reports a
                // smaller total.
                totalCount = prefs.getInt("firstview_datasize" + menuId, 1000);
            } else {
                totalCount = 1000;
            }
            // Cached data always represents page 1, so the next load-more request asks for page 2.
            pageNo = 1;
        }


        // stop and drop the banner loopers still running for this menu
        if (GlobalState.bannerLoopers != null && !GlobalState.bannerLoopers.isEmpty()) {

            // Tags are collected first and removed after the loop, so the shared map is not
            // changed while its entries are being iterated.
            List<String> cacheKeys = new ArrayList<String>();
            for (Map.Entry<String, BannerLooper> entry : (Set<Map.Entry<String, BannerLooper>>) GlobalState.bannerLoopers.entrySet()) {
                BannerLooper bannerLooper = entry.getValue();
                if (bannerLooper != null && bannerLooper.getScheduler() != null) {
                    String requestMenuId = bannerLooper.getMenuId();
                    if (StringHelper.isNotEmpty(requestMenuId)) {
                        if (requestMenuId.equals(menuId)) {
                            // Only loopers registered for this `menuId` are cancelled. Those of
                            // other tabs keep running.
                            bannerLooper.getScheduler().cancel(bannerLooper.getTag());
                            cacheKeys.add(bannerLooper.getTag());
                        }
                    }
                }
            }
            if (cacheKeys.size() > 0) {
                for (String key : cacheKeys) {
                    GlobalState.bannerLoopers.remove(key);
                }
            }
        }

        final List downloadItems = firstPageData.getDownloadItems();
        // Both header variants are inflated every time, and only the one chosen by the layout type
        // is attached to the list below.
        LinearLayout recom_banner_layout = (LinearLayout) resourceFinder.inflate(activity, "calvario_tab_content_recom_banner_layout");
        LinearLayout recom_gird_v4 = (LinearLayout) resourceFinder.inflate(activity, "calvario_tab_content_recom_gird_v4");
        recom_banner_layout.setWillNotCacheDrawing(true);
        recom_gird_v4.setWillNotCacheDrawing(true);
        RelativeLayout appsBothBanners = (RelativeLayout) resourceFinder.findView(activity, "calvario_tab_content_recom_all_layout", recom_banner_layout);
        LinearLayout appsBothBannersV4 = (LinearLayout) resourceFinder.findView(activity, "calvario_tab_content_recom_all_layout", recom_gird_v4);

        appsBothBanners.setWillNotCacheDrawing(true);
        appsBothBannersV4.setWillNotCacheDrawing(true);
        HDGallery recom_GuidePages = (HDGallery) resourceFinder.findView(activity, "calvario_tab_content_recom_GuidePages", recom_banner_layout);
        recom_GuidePages.setWillNotCacheDrawing(true);
        ViewPager recom_ViewPage = (ViewPager) resourceFinder.findView(activity, "calvario_tab_content_recom_ViewPage", recom_gird_v4);
        recom_ViewPage.setWillNotCacheDrawing(true);
        ViewGroup bannerlooper_ViewGroup = (ViewGroup) resourceFinder.findView(activity, "calvario_tab_content_recom_ViewGroup", recom_banner_layout);
        ViewGroup metronome_ViewGroup_v4 = (ViewGroup) resourceFinder.findView(activity, "calvario_tab_content_recom_ViewGroup", recom_gird_v4);

        // Clears the old page-indicator dots before `setupBanner` adds new ones.
        bannerlooper_ViewGroup.removeAllViews();
        metronome_ViewGroup_v4.removeAllViews();

        if (downloadItems == null || downloadItems.size() <= 0) {
            appsBothBanners.setVisibility(View.GONE);
            appsBothBannersV4.setVisibility(View.GONE);
            angeiss_layouttype = 1;
        } else {
            appsBothBanners.setVisibility(View.VISIBLE);
            appsBothBannersV4.setVisibility(View.VISIBLE);
            // The first banner item configures the whole banner. Its recommended time becomes the
            // rotation interval in `setupBanner`, and its image number becomes the layout type.
            final String desc3 = ((AppDetailInfo) downloadItems.get(0)).getRecomTime();
            String URL = ((AppDetailInfo) downloadItems.get(0)).getRecomImageNum();
            if (StringHelper.isNotEmpty(URL)) {
                // A layout type above 1 means that many grid columns per pager page. A value of 1,
                // or an empty field, uses the single-image gallery.
                angeiss_layouttype = Integer.parseInt(URL);
            } else {
                angeiss_layouttype = 1;
            }
            if (angeiss_layouttype > 1) {
                setupBanner("recom_app", recom_ViewPage, recom_GuidePages, metronome_ViewGroup_v4, downloadItems, angeiss_layouttype, menuId, desc3);
            } else {
                setupBanner("recom_banner", recom_ViewPage, recom_GuidePages, bannerlooper_ViewGroup, downloadItems, angeiss_layouttype, menuId, desc3);
            }
        }
        final List newItems = firstPageData.getNewItems();
        // The list, footer and header are rebuilt only when the page has new items. Otherwise the
        // previous list views stay as they were.
        if (newItems != null && newItems.size() > 0) {
            loadedCount = newItems.size();
            listLayout.removeAllViews();
            // A fresh footer and button are inflated on every render, which also resets the
            // button's text and click handler from any earlier failure.
            loadMoreLayout = (LinearLayout) resourceFinder.inflate(activity, "calvario_loadmore_button_layout");
            loadMoreLayout.setWillNotCacheDrawing(true);
            loadMoreProgress = (ProgressBar) resourceFinder.findView(activity, "calvario_loadmore_button_bar", loadMoreLayout);
            loadMoreButton = (Button) resourceFinder.findView(activity, "calvario_loadmore_button", loadMoreLayout);
            loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
            loadMoreButton.setOnClickListener(new ProgressClickListener(this));
            listView = (ListView) resourceFinder.inflate(activity, "calvario_tab_content_list_listview");
            listView.setWillNotCacheDrawing(true);
            listLayout.addView(listView);
            if (angeiss_layouttype > 1) {
                listView.removeHeaderView(recom_gird_v4);
                listView.addHeaderView(recom_gird_v4);
            } else {
                listView.removeHeaderView(recom_banner_layout);
                listView.addHeaderView(recom_banner_layout);
            }
            listView.removeFooterView(loadMoreLayout);
            // Example: cached data for a menu other than the first sets `totalCount` to 1000. If
            // 20 rows are loaded, 20 < 1000, so the footer is shown.
            if (loadedCount < totalCount) {
                listView.addFooterView(loadMoreLayout);
            }
            listAdapter = new FilteredAppAdapter(activity, firstPageData.getRecommendItems(), menuType);
            listView.setAdapter(listAdapter);
            // Any earlier timer is cancelled so only one top-tip task runs. The new task first
            // fires after 1 s and then every 2 s.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
            refreshTimer.schedule(new TopTipTimerTask(this), 1000L, 2000L);
            // Rows are clickable only in the "list_single" menu type. The scroll listener is
            // attached for every type.
            if ("list_single".equals(menuType)) {
                listView.setOnItemClickListener(new TabItemClickListener(this));
            }
            ListScrollListener listener = new ListScrollListener(this);
            listView.setOnScrollListener(listener);
        }
    }

    /**
     * Fills the chosen banner container and, when there is more than one page, starts timed
     * rotation. `callLoopEnable` ends up as the gallery item count, or the number of grid pages,
     * and a value of 1 means no rotation and hidden dots.
     */
    private void setupBanner(String type, final ViewPager recom_ViewPage, final HDGallery recom_GuidePages, final ViewGroup bannerlooper_ViewGroup, final List downloadItems, int angeiss_layouttype, final String menuId, String desc3) {
        int callLoopEnable;
        final List gridViews = new ArrayList();
        if (type.equals("recom_banner")) {
            galleryAdapter = new BannerGalleryAdapter(activity, downloadItems, menuId);
            recom_GuidePages.setAdapter(galleryAdapter);
            callLoopEnable = downloadItems.size();
            // Example: 3 items start at 30000, the same position `bannerLooper.setStartPosition`
            // is given below.
            if (callLoopEnable == 1) {
                recom_GuidePages.setSelection(0);
            } else {
                // With more than one item, the gallery starts at 10000 times the item count, where
                // its looper starts. A single item starts at 0.
                recom_GuidePages.setSelection((downloadItems.size()) * 10000);
            }
            recom_GuidePages.setOnItemClickListener(new BannerItemClickListener(galleryAdapter));

            // Adds one dot per item, with the first drawn as focused. `PageIndicatorListener2`
            // then receives the dots for the gallery's selection changes.
            if (downloadItems != null && downloadItems.size() > 1) {
                // 装载小圆点
                ImageView[] imageViews = new ImageView[callLoopEnable];

                // for循环加入点点图片组
                for (int i = 0; i < callLoopEnable; i++) {
                    ImageView imageView = new ImageView(activity);
                    // Each dot is 7.33 dp square. The margins passed to `setMargins` are raw
                    // pixels.
                    LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(resourceFinder.dipToPx(activity, 7.33f), resourceFinder.dipToPx(activity, 7.33f));
                    d.setMargins(5, 0, 5, 15);
                    imageView.setLayoutParams(d);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        imageViews[i].setBackgroundResource(resourceFinder.getDrawableId(activity, "calvario_icon_page_indicator_focused"));
                    } else {
                        imageViews[i].setBackgroundResource(resourceFinder.getDrawableId(activity, "calvario_icon_page_indicator"));
                    }
                    bannerlooper_ViewGroup.addView(imageViews[i]);
                }
                recom_GuidePages.setOnItemSelectedListener(new PageIndicatorListener2(activity, imageViews));
            }

        } else {
            int gridColumnsSum = downloadItems.size();
            // This is the page count, rounded up. Example: 7 items with 3 columns give 7 / 3 =
            // 2.33, which rounds up to 3 pages.
            int gridRowsSum = Integer.parseInt(String.valueOf(new BigDecimal(Double.parseDouble(String.valueOf(gridColumnsSum)) / angeiss_layouttype).setScale(0, BigDecimal.ROUND_UP)));
            callLoopEnable = gridRowsSum;

            addGridPages(downloadItems, angeiss_layouttype, menuId, gridRowsSum, gridViews, gridColumnsSum);
            // two pages are added twice so the pager can keep looping
            if (gridViews.size() == 2) {
                // Example: 5 items with 3 columns give 2 pages, and running this again makes 4
                // pager views. `gridRowsSum` still stays 2, so only 2 dots are drawn.
                addGridPages(downloadItems, angeiss_layouttype, menuId, gridRowsSum, gridViews, gridColumnsSum);
            }
            bannerPagerAdapter = new BannerPagerAdapter(gridViews);
            recom_ViewPage.setAdapter(bannerPagerAdapter);
            if (gridRowsSum == 1) {
                recom_ViewPage.setCurrentItem(0);
            } else {
                // Example: 4 pager views start at item 40000, matching the looper's start position
                // below.
                recom_ViewPage.setCurrentItem((gridViews.size()) * 10000);
            }

            // `TouchClearListener` is attached for every grid banner, including one with a single
            // page.
            recom_ViewPage.setOnTouchListener(new TouchClearListener(this));
            if (gridRowsSum > 1) {
                // 装载小圆点
                ImageView[] imageViews = new ImageView[gridRowsSum];
                // for循环加入点点图片组
                for (int i = 0; i < gridRowsSum; i++) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(resourceFinder.dipToPx(activity, 7.33f), resourceFinder.dipToPx(activity, 7.33f));
                    d.setMargins(5, 0, 5, 3);
                    imageView.setLayoutParams(d);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        imageViews[i].setBackgroundResource(resourceFinder.getDrawableId(activity, "calvario_icon_page_indicator_focused"));
                    } else {
                        imageViews[i].setBackgroundResource(resourceFinder.getDrawableId(activity, "calvario_icon_page_indicator"));
                    }
                    bannerlooper_ViewGroup.addView(imageViews[i]);
                }
                recom_ViewPage.setOnPageChangeListener(new PageIndicatorListener(activity, imageViews));
            }
        }
        // With a single item or page, no `BannerLooper` is created, so `bannerLooper` keeps the
        // value from any earlier render.
        if (callLoopEnable == 1) {
            bannerlooper_ViewGroup.setVisibility(View.INVISIBLE);
        } else {
            bannerLooper = new BannerLooper();
            bannerLooper.setMenuId(menuId);
            if (type.equals("recom_banner")) {
                bannerLooper.setGallery(recom_GuidePages);
                bannerLooper.setItemCount(downloadItems.size());
            } else {
                bannerLooper.setViewPager(recom_ViewPage);
                bannerLooper.setItemCount(gridViews.size());
            }

            if (type.equals("recom_banner")) {
                // The start position matches the initial selection set above: 10000 times the item
                // count for the gallery, or 10000 times the pager view count for the grid.
                bannerLooper.setStartPosition(downloadItems.size() * 10000);
            } else {
                bannerLooper.setStartPosition(gridViews.size() * 10000);
            }
            bannerLooper.setHandler(uiHandler);
            if (StringHelper.isNotEmpty(desc3)) {
                // The interval comes from the first banner item's recommended time. If that is
                // empty, the default is 2000. `refreshList` reuses this field when it reschedules
                // with code 444.
                bannerInterval = Integer.parseInt(desc3);
            } else {
                bannerInterval = 2000;
            }
            bannerLooper.setInterval(bannerInterval);
            bannerScheduler = new BannerScheduler(activity, menuId);
            bannerLooper.setScheduler(bannerScheduler);
            // The returned tag identifies this schedule. renderPage cancels by this tag and
            // removes it from GlobalState.bannerLoopers, and refreshList replaces it after
            // rescheduling.
            String tagName = bannerScheduler.schedule(bannerLooper, bannerInterval);
            bannerLooper.setTag(tagName);
        }
    }

    /**
     * Builds one grid page per row group of the recommended items and adds it to gridViews.
     */
    private void addGridPages(List downloadItems, int angeiss_layouttype, String menuId, int gridRowsSum, List gridViews, int gridColumnsSum) {
        int poolPos, grdsize;
        for (int i = 0; i < gridRowsSum; i++) {
            // Each pass builds one page holding `angeiss_layouttype` items. The last page takes
            // the remaining items up to `gridColumnsSum`, so 7 items with 3 columns give pages of
            // indexes 0–2, 3–5 and 6.
            GridView gridView = (GridView) resourceFinder.inflate(activity, "calvario_tab_content_recom_girdview");
            gridView.setSelector(resourceFinder.createSelector(activity, resourceFinder.getDrawableId(activity, "calvario_transparent"), resourceFinder.getDrawableId(activity, "calvario_item_highlight")));
            final List list = new ArrayList();
            if (i < gridRowsSum - 1) {
                poolPos = i * angeiss_layouttype;
                grdsize = i * angeiss_layouttype + angeiss_layouttype;
            } else {
                poolPos = i * angeiss_layouttype;
                grdsize = gridColumnsSum;
            }
            for (int j = poolPos; j < grdsize; j++) {
                list.add(downloadItems.get(j));
            }
            gridView.setNumColumns(angeiss_layouttype);
            // `gridAdapter` is overwritten on each page, so `onDestroy` releases only the last one
            // created.
            gridAdapter = new GridPageAdapter(activity, list, gridView, menuId);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AppItemClickListener(gridAdapter));
            gridViews.add(gridView);
        }
    }

    /**
     * Set in `setupBanner` only when a looper is created, and read when `refreshList` reschedules.
     */
    private int bannerInterval;



    /**
     * Marks a reload as in progress, resets the view loader, and starts `ReloadThread` off the UI
     * thread.
     */
    private void resetLoader() {
        loadState = 0;
        loader.reset();
        new ReloadThread(this).start();
    }

    public static void triggerReload(HDTabItemActivity activity){
        activity.resetLoader();
    }

    public static void triggerFirstLoad(HDTabItemActivity activity){
        activity.fetchFirstPage();
    }

    public static void triggerNextLoad(HDTabItemActivity activity){
        activity.fetchNextPage();
    }

    /**
     * Requests the current `pageNo` from the server, caches and reports it, and posts 33 on
     * success or -33 otherwise. Any exception is caught and turned into -33 as well.
     */
    private void fetchFirstPage() {
        Message msg = new Message();
        BaseAdApi api = RequestFactory.create(activity);
        try {
            firstPageData = api.fetchList(activity, menuId, pageNo + "", 0);
            if (firstPageData == null) {
                msg.what = -33;
            } else if (firstPageData.getDescription().equals("100") || firstPageData.getDescription().equals("200") || firstPageData.getDescription().equals("300")) {
                msg.what = 33;
                List<AppBaseInfo> downloadItemList = new ArrayList<AppBaseInfo>();
                // Builds one record per banner item, or per hot item if there are no banner items.
                // Click type "5" maps to update time "15", "6" maps to "17", and any other maps to
                // "6".
                if (firstPageData.getDownloadItems() != null && firstPageData.getDownloadItems().size() > 0) {
                    for (AppDetailInfo info : (List<AppDetailInfo>)firstPageData.getDownloadItems()) {
                        final AppBaseInfo baseInfo = new AppBaseInfo();
                        baseInfo.setName(firstPageData.getUrl());
                        baseInfo.setCategory(menuId);
                        baseInfo.setCategory(menuId);
                        baseInfo.setPackageName(info.getAdId());
                        if (info != null && "5".equals(info.getAdClickType())) {
                            baseInfo.setUpdateTime("15");
                        } else if (info != null && "6".equals(info.getAdClickType())) {
                            baseInfo.setUpdateTime("17");
                        }else{
                            baseInfo.setUpdateTime("6");
                        }
                        baseInfo.setDescription("1");
                        downloadItemList.add(baseInfo);
                    }
                } else if (firstPageData.getHotItems() != null && firstPageData.getHotItems().size() > 0) {
                    for (AppDetailInfo info : (List<AppDetailInfo>)firstPageData.getHotItems()) {
                        final AppBaseInfo baseInfo = new AppBaseInfo();
                        baseInfo.setName(firstPageData.getUrl());
                        baseInfo.setCategory(menuId);
                        baseInfo.setCategory(menuId);
                        baseInfo.setPackageName(info.getAdId());
                        if (info != null && "5".equals(info.getAdClickType())) {
                            baseInfo.setUpdateTime("15");
                        } else if (info != null && "6".equals(info.getAdClickType())) {
                            baseInfo.setUpdateTime("17");
                        }else{
                            baseInfo.setUpdateTime("6");
                        }
                        baseInfo.setDescription("1");
                        downloadItemList.add(baseInfo);
                    }
                }
                // Items with setup status 3, 22, 2 or 4 are left out of the recommendations. Of
                // those, only status 3 items are saved through `saveUpdates`.
                List PROCESS = resourceFinder.applyDownloadStates(activity, firstPageData.getNewItems(), menuId);
                List downloadList = new ArrayList();
                List rList = new ArrayList();
                for (int i = 0; i < PROCESS.size(); i++) {
                    final AppDetailInfo info = (AppDetailInfo) PROCESS.get(i);
                    if ("3".equals(String.valueOf(info.getSetupStatus())) || "22".equals(String.valueOf(info.getSetupStatus())) || "2".equals(String.valueOf(info.getSetupStatus())) || "4".equals(String.valueOf(info.getSetupStatus()))) {
                        if ("3".equals(String.valueOf(info.getSetupStatus()))) {
                            downloadList.add(info);
                        }
                    } else {
                        rList.add(info);
                    }
                }

                // The full processed list is kept as the page's new items and replaces this menu's
                // cached page, while the display uses the filtered `rList`.
                firstPageData.setNewItems(PROCESS);

                firstPageData.setRecommendItems(rList);
                dataCache.replaceItemsByMenu(firstPageData, menuId);

                dataCache.saveUpdates(downloadList, menuId, "list");
                // Shown item ids are joined with ";", for example "a;b;c", into one extra record
                // with update time "5". The upload thread runs only when `rList` is non-empty, so
                // the banner records above are not sent otherwise.
                if (rList.size() > 0) {
                    StringBuffer ids = new StringBuffer(100);
                    int i = 0;
                    for (AppDetailInfo o : (List<AppDetailInfo>)rList) {
                        if (i == 0) {
                            ids.append(o.getAdId());
                            i++;
                        } else {
                            ids.append(";" + o.getAdId());
                        }
                    }
                    AppBaseInfo baseInfo = new AppBaseInfo();
                    baseInfo.setUpdateTime("5");
                    baseInfo.setDescription("1");
                    baseInfo.setName(firstPageData.getUrl());
                    baseInfo.setPackageName(ids.toString());
                    baseInfo.setCategory(menuId);
                    baseInfo.setCategory(menuId);
                    downloadItemList.add(baseInfo);
                    ListUploadThread uploadThread = new ListUploadThread(this, downloadItemList);
                    uploadThread.start();
                }
            } else if (firstPageData.getDescription().equals("101001") || firstPageData.getDescription().equals("201001")) {
                // For "101001" or "201001" the description is also passed as `arg1`, for example
                // 101001, so the handler can tell these failures apart.
                msg.what = -33;
                if (StringHelper.isNotEmpty(firstPageData.getDescription())) {
                    msg.arg1 = Integer.parseInt(firstPageData.getDescription());
                }
            } else {
                msg.what = -33;
            }
            uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(-33);
        }
    }


    /**
     * Advances `pageNo` before the request and moves it back on a null page, an unusable
     * description or an exception. A failed page is therefore requested again under the same
     * number next time.
     */
    private void fetchNextPage() {
        if (menuOrderNo == 0 && new ResourceFinder().getNetworkType(activity).equals("_WIFI_NETWORK")) {
            pageNo = pageNo++;
        }
        pageNo++;
        Message msg = new Message();
        BaseAdApi api = RequestFactory.create(activity);
        try {
            if (nextPageData != null) {
                // Clears the previous extra page before the reference is replaced.
                nextPageData.clearLists();
            }
            nextPageData = api.fetchList(activity, menuId, pageNo + "", 0);
            if (nextPageData == null) {
                msg.what = -55;
                pageNo = pageNo - 1;
            } else if (nextPageData.getDescription().equals("100") || nextPageData.getDescription().equals("200") || nextPageData.getDescription().equals("300")) {
                msg.what = 55;
                List newItemList = resourceFinder.applyDownloadStates(activity, nextPageData.getNewItems(), menuId);
                List downloadList = new ArrayList();
                List rList = new ArrayList();
                for (int i = 0; i < newItemList.size(); i++) {
                    final AppDetailInfo info = (AppDetailInfo) newItemList.get(i);
                    if ("3".equals(String.valueOf(info.getSetupStatus())) || "22".equals(String.valueOf(info.getSetupStatus())) || "2".equals(String.valueOf(info.getSetupStatus())) || "4".equals(String.valueOf(info.getSetupStatus()))) {
                        if ("3".equals(String.valueOf(info.getSetupStatus()))) {
                            downloadList.add(info);
                        }
                    } else {
                        rList.add(info);
                    }
                }
                nextPageData.setNewItems(newItemList);

                nextPageData.setRecommendItems(rList);
                // Page 1 replaces this menu's cached list rows, and later pages are added to them.
                if (pageNo == 1) {
                    dataCache.replaceItemsByType(newItemList, menuId, "list");
                } else {
                    dataCache.saveAppItems(newItemList, menuId, "list");
                }
                dataCache.saveUpdates(downloadList, menuId, "list");
                // Builds the same ";"-joined id record as `fetchFirstPage`, but only that record
                // is uploaded, through `DataUploadThread`.
                if (rList.size() > 0) {
                    StringBuffer ids = new StringBuffer(100);
                    int i = 0;
                    for (AppDetailInfo o : (List<AppDetailInfo>)rList) {
                        if (i == 0) {
                            ids.append(o.getAdId());
                            i++;
                        } else {
                            ids.append(";" + o.getAdId());
                        }
                    }
                    List<AppBaseInfo> downloadItemList = new ArrayList<AppBaseInfo>();
                    AppBaseInfo baseInfo = new AppBaseInfo();
                    baseInfo.setUpdateTime("5");
                    baseInfo.setDescription("1");
                    baseInfo.setName(nextPageData.getUrl());
                    baseInfo.setPackageName(ids.toString());
                    baseInfo.setCategory(menuId);
                    baseInfo.setCategory(menuId);
                    downloadItemList.add(baseInfo);
                    DataUploadThread uploadThread = new DataUploadThread(this, downloadItemList);
                    uploadThread.start();
                    ids.delete(0, ids.length() - 1);
                }
            } else {
                msg.what = -55;
                pageNo = pageNo - 1;
            }
            // Posts 55 or -55. `onLoadMoreResult` later receives the outcome as "succ" or "fail".
            uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            pageNo = pageNo - 1;
            uiHandler.sendEmptyMessage(-55);
        }
    }

}
