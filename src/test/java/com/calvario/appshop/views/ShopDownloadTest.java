package com.calvario.appshop.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.StorageHelper;
import com.calvario.appshop.ui.UrlKeyUtil;
import com.calvario.common.bean.HDBase;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrinex.standin.AdServer;

import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Downloading an app from a shop tab's row, or from the keyid list (HD30ViewActivity) that a tab's
 * grid cell of click type 5 or 6 opens, against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDownloadTest {

    private AdServer server;
    private String serverUrl;
    private Application app;

    @Before
    public void openShop() throws Exception {
        // FileProvider keeps its paths in a static cache, which a new process starts without.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        server = new AdServer();
        serverUrl = server.start();
        AppConfig.getInstance().baseUrl = serverUrl;
        app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        new HDBase(app, "13800000000", "", "0").initData(app);
        AppState.getInstance().enabled = true;
        GlobalState.downloads.clear();
        GlobalState.startedDownloads.clear();
        GlobalState.secondaryHandler = null;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private View id(View parent, String name) {
        return parent.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private HDTabItemActivity openTab() throws Exception {
        Intent intent = new Intent(app, HDTabItemActivity.class).putExtra("menuid", "m1").putExtra("menuorderno", 0)
                .putExtra("menuUrl", "").putExtra("menutype", "list_single").putExtra("isUxbanner", false);
        HDTabItemActivity tab = Robolectric.buildActivity(HDTabItemActivity.class, intent).setup().get();
        waitFor(() -> HDTabItemActivity.getListAdapter(tab) != null && HDTabItemActivity.getListView(tab).getChildCount() > 1);
        return tab;
    }

    @Test
    public void downloadFromARowThenInstallThenOpen() throws Exception {
        HDTabItemActivity tab = openTab();
        ListView list = HDTabItemActivity.getListView(tab);
        View row = list.getChildAt(1); // the first app row, under the header
        HDProgressBar bar = (HDProgressBar) id(row, "calvario_mBar");
        HDDownBtn button = (HDDownBtn) id(row, "calvario_mDownBtn");
        assertEquals("\u4e0b\u8f7d", bar.getText_label());
        String url = (String) bar.getTag();
        assertTrue(url.startsWith(serverUrl + "apk/"));
        button.performClick();
        // fetched on the engine's thread; the broadcasts bring the row to "install"
        waitFor(() -> "\u5b89\u88c5".equals(bar.getText_label()));
        assertEquals(bar.getMax(), bar.getProgress());
        String name = url.substring(url.lastIndexOf('/') + 1);
        byte[] saved = Files.readAllBytes(new StorageHelper(app, 1).resolveFile(name).toPath());
        assertArrayEquals(AdServer.apkBytes("apk/" + name, saved.length), saved);
        assertTrue(GlobalState.downloads.isEmpty());
        waitFor(() -> server.received("clickRpt.do").size() >= 1);
        // install: the package installer's intent for the saved file
        button.performClick();
        Intent install = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ralrinex.fileprovider/files/calvario_apk/" + name, install.getData().toString());
        // installed (the install receiver's broadcast): the row opens the app
        PackageInfo pi = new PackageInfo();
        pi.packageName = "org.example.notes";
        shadowOf(app.getPackageManager()).installPackage(pi);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.notes");
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "org.example.notes";
        ri.activityInfo.name = "org.example.notes.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, ri);
        app.sendBroadcast(new Intent("com.calvario.hdSDK.action.DOWNLOAD").putExtra("packname", app.getPackageName())
                .putExtra("downurl", url).putExtra("downsize", 2).putExtra("filesize", 2).putExtra("msgwhat", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u6253\u5f00", bar.getText_label());
        button.performClick();
        assertEquals("org.example.notes", shadowOf(tab).getNextStartedActivity().getComponent().getPackageName());
        waitFor(() -> server.received("clickRpt.do").size() >= 2);
        // an update of 40 MB, 30 MB of it in: the button shows 75 percent
        app.sendBroadcast(new Intent("com.calvario.hdSDK.action.DOWNLOAD").putExtra("packname", app.getPackageName())
                .putExtra("downurl", url).putExtra("downsize", 30000000).putExtra("filesize", 40000000).putExtra("msgwhat", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, (int) ReflectionHelpers.getField(button, "percent"));
    }

    @Test
    public void downloadRulesResumeFailAndNoNetwork() throws Exception {
        HDTabItemActivity tab = openTab();
        ListView list = HDTabItemActivity.getListView(tab);
        View row = list.getChildAt(1);
        HDProgressBar bar = (HDProgressBar) id(row, "calvario_mBar");
        String url = (String) bar.getTag();
        String name = url.substring(url.lastIndexOf('/') + 1);
        byte[] all = AdServer.apkBytes("apk/" + name, 2048);
        // an earlier run stopped after 1000 bytes: the file and thread 1's position are kept
        java.io.File file = new StorageHelper(app, 1).resolveFile(name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), java.util.Arrays.copyOf(all, 1000));
        com.calvario.appshop.ui.AppDetailInfo info = (com.calvario.appshop.ui.AppDetailInfo) HDTabItemActivity.getListAdapter(tab).getItem(0);
        com.calvario.appshop.ui.DownloadItem old = new com.calvario.appshop.ui.DownloadItem(app, url, info, "21", "5");
        GlobalState.startedDownloads.put(url, old);
        java.util.concurrent.ConcurrentHashMap<Integer, Integer> pos = new java.util.concurrent.ConcurrentHashMap<>();
        pos.put(1, 1000);
        new com.calvario.appshop.ui.CacheDbManager(app).saveThreadProgress(1000, 2048, name, pos, old);
        GlobalState.startedDownloads.clear();
        // the download goes on from there
        id(row, "calvario_mDownBtn").performClick();
        waitFor(() -> "\u5b89\u88c5".equals(bar.getText_label()));
        assertEquals("bytes=1000-", server.received(name).get(0).body.get("range").getAsString());
        assertArrayEquals(all, Files.readAllBytes(file.toPath()));

        // a link the server cannot serve: failed, the error is shown and the row can go on again
        View row2 = list.getChildAt(2);
        HDProgressBar bar2 = (HDProgressBar) id(row2, "calvario_mBar");
        server.stop();
        id(row2, "calvario_mDownBtn").performClick();
        waitFor(() -> "\u7ee7\u7eed".equals(bar2.getText_label()));
        assertEquals("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(GlobalState.downloads.isEmpty());

        // without a network a tap on "download" opens the settings and queues nothing
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        bar2.setText_label("\u4e0b\u8f7d");
        id(row2, "calvario_mDownBtn").performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(tab).getNextStartedActivity().getAction());
        assertTrue(GlobalState.downloads.isEmpty());
    }

    private HD30ViewActivity openList(Intent intent, int rows) throws Exception {
        org.robolectric.android.controller.ActivityController<HD30ViewActivity> list = Robolectric.buildActivity(HD30ViewActivity.class, intent).create();
        assertEquals(0, HD30ViewActivity.getListView(list.get()).listView.getFooterViewsCount()); // none to tap before the first page
        HD30ViewActivity screen = list.start().postCreate(null).resume().visible().get();
        waitFor(() -> HD30ViewActivity.getListView(screen).listView.getChildCount() == rows);
        return screen;
    }

    @Test
    public void gridCellsOfClickTypes5And6OpenTheirKeyidsPagedListWhoseRowsDownload() throws Exception {
        HDTabActivity home = Robolectric.buildActivity(HDTabActivity.class).setup().get();
        ShadowTabHost tabs = shadowOf((TabHost) home.findViewById(android.R.id.tabhost));
        waitFor(() -> tabs.getSpecByTag("m1") != null);
        HDTabItemActivity tab = Robolectric.buildActivity(HDTabItemActivity.class,
                shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent()).setup().get();
        waitFor(() -> HDTabItemActivity.getFirstPageData(tab) != null && "4".equals(HDTabItemActivity.getFirstPageData(tab).getVersion()));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = HDTabItemActivity.getListView(tab);
        ViewPager pager = (ViewPager) id(list.getAdapter().getView(0, null, list), "calvario_tab_content_recom_ViewPage");
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        grid.performItemClick(null, 1, 1); // Calculator, click type 6: the subject's apps
        openList(shadowOf(tab).getNextStartedActivity(), 4); // three rows and the footer
        assertEquals("k1", server.received("getAdListBySubject.do").get(0).body.get("keyid").getAsString());
        grid.performItemClick(null, 0, 0); // Notes, click type 5: the category's apps
        Intent five = shadowOf(tab).getNextStartedActivity();
        HD30ViewActivity category = openList(five, 4);
        assertEquals("k1", server.received("getCateAdList.do").get(0).body.get("keyid").getAsString());
        assertEquals("Notes 100%", ((TextView) category.findViewById(app.getResources().getIdentifier("calvario_TitleText", "id", app.getPackageName()))).getText().toString());
        ListView rows = HD30ViewActivity.getListView(category).listView;
        View row = rows.getChildAt(2);
        assertEquals("Weather", ((TextView) id(row, "calvario_appname")).getText().toString());
        assertEquals("3.0M", ((TextView) id(row, "calvario_appsize")).getText().toString());
        // the second page: the last app, and the footer goes
        id(rows.getChildAt(3), "calvario_loadmore_button").performClick();
        id(rows.getChildAt(3), "calvario_loadmore_button").performClick(); // a second tap while it loads asks for no more
        waitFor(() -> rows.getAdapter().getCount() == 4 && rows.getFooterViewsCount() == 0);
        assertEquals("Radio", ((com.calvario.appshop.ui.AppDetailInfo) rows.getAdapter().getItem(3)).getAppName());
        // a row's download: the receiver and handler bring its button to "install"
        HDDownBtn button = (HDDownBtn) id(rows.getChildAt(0), "calvario_mDownBtn");
        button.performClick();
        waitFor(() -> "\u5b89\u88c5".equals(button.getDownMsg()));
        byte[] saved = Files.readAllBytes(new StorageHelper(app, 1).resolveFile("notes.apk").toPath());
        assertArrayEquals(AdServer.apkBytes("apk/notes.apk", 2048), saved);
        assertEquals(4, rows.getAdapter().getCount());
        // a keyid the server does not know: the no-data view
        HD30ViewActivity none = Robolectric.buildActivity(HD30ViewActivity.class, five.putExtra("keyid", "k9")).setup().get();
        View noData = none.findViewById(app.getResources().getIdentifier("calvario_no_data_view", "id", app.getPackageName()));
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedListDownloadIsRetriedEvery10sUntilItsCountReaches21() throws Exception {
        Intent intent = new Intent(app, HD30ViewActivity.class).putExtra("fromView", "32").putExtra("keyid", "k1").putExtra("adclicktype", "5");
        View row = HD30ViewActivity.getListView(openList(intent, 4)).listView.getChildAt(0);
        String url = (String) id(row, "calvario_mBar").getTag();
        app.getSharedPreferences("calvario_userLogin", 0).edit().putInt("spf_downnums" + UrlKeyUtil.getKey(url), 20).commit();
        java.util.List<Intent> failed = new java.util.ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                if (i.getIntExtra("msgwhat", 0) == -1) {
                    failed.add(i);
                }
            }
        }, new android.content.IntentFilter("com.calvario.hdSDK.action.DOWNLOAD"), Context.RECEIVER_NOT_EXPORTED);
        server.stop();
        id(row, "calvario_mDownBtn").performClick();
        waitFor(() -> failed.size() == 1);
        assertEquals(21, app.getSharedPreferences("calvario_userLogin", 0).getInt("spf_downnums" + UrlKeyUtil.getKey(url), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the retry
        waitFor(() -> failed.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // none after the 21st
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failed.size());
        assertEquals("\u7ee7\u7eed", ((HDDownBtn) id(row, "calvario_mDownBtn")).getDownMsg());
    }
}
