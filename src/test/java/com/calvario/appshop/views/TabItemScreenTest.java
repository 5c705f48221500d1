package com.calvario.appshop.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.ListConfig;
import com.calvario.appshop.ui.ListScrollListener;
import com.calvario.appshop.ui.RequestFactory;
import com.calvario.common.bean.HDBase;
import com.calvario.common.component.HDGallery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrinex.standin.AdServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** One shop tab (HDTabItemActivity) as HDTabActivity starts it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class TabItemScreenTest {

    private AdServer server;
    private String serverUrl;
    private Application app;

    @Before
    public void openShop() throws Exception {
        server = new AdServer();
        serverUrl = server.start();
        AppConfig.getInstance().baseUrl = serverUrl;
        app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        new HDBase(app, "13800000000", "", "0").initData(app);
        AppState.getInstance().enabled = true;
        GlobalState.bannerLoopers.clear();
        network(ConnectivityManager.TYPE_MOBILE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private HDTabItemActivity openTab(String menuId, int orderNo) {
        Intent intent = new Intent(app, HDTabItemActivity.class).putExtra("menuid", menuId).putExtra("menuorderno", orderNo)
                .putExtra("menuUrl", "").putExtra("menutype", "list_single").putExtra("isUxbanner", false);
        return Robolectric.buildActivity(HDTabItemActivity.class, intent).setup().get();
    }

    private View view(View parent, String name) {
        return parent.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private String text(View parent, String name) {
        return ((TextView) view(parent, name)).getText().toString();
    }

    /** Caches menu m1's first page with a one-column header (a banner gallery) turning every 3 s. */
    private void cacheGalleryPage() throws Exception {
        ListConfig page = RequestFactory.create(app).fetchList(app, "m1", "1", 0);
        for (Object o : page.getDownloadItems()) {
            ((AppDetailInfo) o).setRecomImageNum("1");
            ((AppDetailInfo) o).setRecomTime("3000");
        }
        AppDetailInfo first = (AppDetailInfo) page.getNewItems().get(0);
        first.setHotImgSort("2");
        first.setHotText("hot");
        new CacheDbManager(app).replaceItemsByMenu(page, "m1");
    }

    @Test
    public void cachedPageThenFetchedPageWithBannerListAndRowTap() throws Exception {
        cacheGalleryPage();
        AppConfig.getInstance().baseUrl = "http://127.0.0.1:1/"; // the first fetch fails: the cached page stays
        HDTabItemActivity tab = openTab("m1", 0);
        ListView list = HDTabItemActivity.getListView(tab);
        // the cached page: a turning banner gallery over the app rows
        View header = list.getAdapter().getView(0, null, list);
        HDGallery gallery = (HDGallery) view(header, "calvario_tab_content_recom_GuidePages");
        assertEquals(20000, gallery.getSelectedItemPosition());
        assertEquals(1, GlobalState.bannerLoopers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(20001, gallery.getSelectedItemPosition());
        assertEquals(3, HDTabItemActivity.getListAdapter(tab).getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Notes 100%", text(row, "calvario_appname"));
        assertEquals("2.0M", text(row, "calvario_appsize"));
        assertEquals("\u4e0b\u8f7d1200", text(row, "calvario_download"));
        assertEquals("4.5", text(row, "calvario_2_Score"));
        assertEquals("hot", text(row, "calvario_hottext"));
        assertEquals(View.VISIBLE, view(row, "calvario_hottext").getVisibility());
        // the fetched page replaces it: an icon-grid header of one page, so the gallery stops turning
        AppConfig.getInstance().baseUrl = serverUrl;
        tab.scheduleLoad();
        waitFor(() -> GlobalState.bannerLoopers.isEmpty() && server.received("showRpt.do").size() == 1);
        assertTrue(server.received("showRpt.do").get(0).body.toString().contains("101;102;103"));
        list = HDTabItemActivity.getListView(tab);
        assertEquals("4", HDTabItemActivity.getFirstPageData(tab).getVersion());
        // a row tap opens the detail screen with the app and sends a click report
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals("com.calvario.appshop.views.HDDetailActivity", detail.getComponent().getClassName());
        assertEquals("101", AppState.getInstance().topItem.getAdId());
        assertEquals("55", AppState.getInstance().lastKey);
        waitFor(() -> server.received("clickRpt.do").size() == 1);
        assertTrue(server.received("clickRpt.do").get(0).body.toString().contains("101"));
    }

    @Test
    public void loadMoreUntilAllPagesAreInAndTheTopTipComesAndGoes() throws Exception {
        app.getSharedPreferences("calvario_userLogin", 0).edit().putString("top_tip_text", "tip").commit();
        PackageInfo calc = new PackageInfo();
        calc.packageName = "org.example.calc";
        calc.versionCode = 30;
        shadowOf(app.getPackageManager()).installPackage(calc);
        HDTabItemActivity tab = openTab("m1", 0);
        waitFor(() -> HDTabItemActivity.getListAdapter(tab) != null && HDTabItemActivity.getTotalCount(tab) == 4);
        ListView list = HDTabItemActivity.getListView(tab);
        // the installed app is left out of the rows; 3 of 4 apps are in, so the footer stays
        assertEquals(2, HDTabItemActivity.getListAdapter(tab).getCount());
        assertEquals(1, list.getFooterViewsCount());
        HDTabItemActivity.getLoadMoreButton(tab).performClick();
        waitFor(() -> HDTabItemActivity.getListAdapter(tab).getCount() == 3);
        assertEquals("Snake", ((AppDetailInfo) HDTabItemActivity.getListAdapter(tab).getItem(2)).getAppName());
        assertEquals(0, list.getFooterViewsCount());
        // the first tab's tip shows 3 s after the timer's first run and goes 10 s later
        View tip = HDTabItemActivity.getTopTipLayout(tab);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("tip", HDTabItemActivity.getTopTipText(tab).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void onWifiTheFirstTabLoadsTheNextPageAtTheEndOfAScroll() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        HDTabItemActivity tab = openTab("m1", 0);
        waitFor(() -> HDTabItemActivity.getListAdapter(tab) != null && HDTabItemActivity.getTotalCount(tab) == 4);
        ListView list = HDTabItemActivity.getListView(tab);
        ListScrollListener scroll = new ListScrollListener(tab);
        scroll.onScroll(list, 1, 4, 5);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // page 2 of the 2 pages: its app comes after page 1's three, and the footer goes
        waitFor(() -> HDTabItemActivity.getListAdapter(tab).getCount() == 4);
        assertEquals("Snake", ((AppDetailInfo) HDTabItemActivity.getListAdapter(tab).getItem(3)).getAppName());
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void noDataReloadsNoNetworkAndTheCheckStripOpenSettings() throws Exception {
        AppConfig.getInstance().baseUrl = "http://127.0.0.1:1/";
        HDTabItemActivity tab = openTab("m2", 1);
        waitFor(() -> HDTabItemActivity.getNoDataLayout(tab).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, HDTabItemActivity.getNoNetLayout(tab).getVisibility());
        // a tap on the no-data view loads again, without asking for settings
        AppConfig.getInstance().baseUrl = serverUrl;
        HDTabItemActivity.getNoDataLayout(tab).performClick();
        waitFor(() -> HDTabItemActivity.getListAdapter(tab) != null);
        assertEquals("Chess", ((AppDetailInfo) HDTabItemActivity.getListAdapter(tab).getItem(0)).getAppName());
        assertNull(shadowOf(tab).getNextStartedActivity());

        // offline without a cached page: the no-network view, whose tap opens the settings
        network(-1);
        AppConfig.getInstance().baseUrl = "http://127.0.0.1:1/";
        HDTabItemActivity empty = openTab("m9", 2);
        waitFor(() -> HDTabItemActivity.getNoNetLayout(empty).getVisibility() == View.VISIBLE);
        HDTabItemActivity.getNoNetLayout(empty).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(empty).getNextStartedActivity().getAction());

        // offline with the cached page of m2: it shows under the check-network strip
        HDTabItemActivity cached = openTab("m2", 1);
        View strip = HDTabItemActivity.getCheckNetView(cached);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(1, HDTabItemActivity.getListAdapter(cached).getCount());
        strip.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(cached).getNextStartedActivity().getAction());
    }

    @Test
    public void iconGridPagerTurnsUntilTouched() throws Exception {
        // three header apps in two columns: two pages, each built twice so the pager can loop
        ListConfig page = RequestFactory.create(app).fetchList(app, "m1", "1", 0);
        page.getDownloadItems().add(page.getHotItems().get(0));
        for (Object o : page.getDownloadItems()) {
            ((AppDetailInfo) o).setRecomTime("3000");
        }
        new CacheDbManager(app).replaceItemsByMenu(page, "m1");
        AppConfig.getInstance().baseUrl = "http://127.0.0.1:1/";
        HDTabItemActivity tab = openTab("m1", 0);
        ListView list = HDTabItemActivity.getListView(tab);
        View header = list.getAdapter().getView(0, null, list);
        ViewPager pager = (ViewPager) view(header, "calvario_tab_content_recom_ViewPage");
        assertEquals(40000, pager.getCurrentItem());
        assertEquals(2, ((ViewGroup) view(header, "calvario_tab_content_recom_ViewGroup")).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(40001, pager.getCurrentItem());
        shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(GlobalState.bannerLoopers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(40001, pager.getCurrentItem());
    }
}
