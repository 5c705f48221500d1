package com.calvario.appshop.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.StorageHelper;
import com.calvario.common.bean.HDBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrinex.standin.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Today's recommendation as the shop's home (HDTabActivity) shows it, once a day. */
@RunWith(RobolectricTestRunner.class)
public class TodayRecommendTest {

    private AdServer server;
    private Application app;

    @Before
    public void openShop() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        new HDBase(app, "13800000000", "", "0").initData(app);
        AppState.getInstance().enabled = true;
        GlobalState.downloads.clear();
        GlobalState.mainHandler = null;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View id(View parent, String name) {
        return parent.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    @Test
    public void theListComesOnceADayAndDownloadAllFetchesEachApp() throws Exception {
        Robolectric.buildActivity(HDTabActivity.class).setup();
        ShopDownloadTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(app.getResources().getIdentifier("calvario_list", "id", app.getPackageName())).getRootView();
        ListView list = (ListView) id(content, "calvario_list");
        // two recommended apps: the list, with the download-all button, and their show report
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, id(content, "calvario_single_ad").getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        ShopDownloadTest.waitFor(() -> server.received("showRpt.do").size() == 1);
        assertTrue(server.received("showRpt.do").get(0).body.toString().contains("org.example.notes;org.example.puzzle"));
        ShopDownloadTest.waitFor(() -> list.getChildCount() == 2);
        id(content, "calvario_download_for_list").performClick();
        assertFalse(dialog.isShowing());
        ShopDownloadTest.waitFor(() -> new StorageHelper(app, 1).resolveFile("notes.apk").length() == 2048
                && new StorageHelper(app, 1).resolveFile("puzzle.apk").length() == 4096);
        // the same day the home screen asks no more
        Robolectric.buildActivity(HDTabActivity.class).setup();
        Thread.sleep(300);
        assertEquals(1, server.received("getCoreRecommend.do").size());
    }
}
