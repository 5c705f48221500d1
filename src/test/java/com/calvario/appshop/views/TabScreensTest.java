package com.calvario.appshop.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.LoginInfo;
import com.calvario.common.bean.HDBase;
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
import org.robolectric.shadows.ShadowTabHost;

/** The app shop's tab screens as the host opens them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    private AdServer server;
    private Application app;

    @Before
    public void openShop() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        // as TaskAppManager.startSession does
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        new HDBase(app, "13800000000", "", "0").initData(app);
        AppState.getInstance().enabled = true;
        GlobalState.bannerLoopers.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void initDataStoresTheUserAndStartsTheAppListInit() throws Exception {
        assertEquals("0", GlobalState.version);
        assertEquals("13800000000", LoginInfo.userName);
        assertEquals("13800000000", app.getSharedPreferences("calvario_userLogin", 0).getString("temp_uid", null));
        assertEquals(app.getPackageName(), app.getSharedPreferences("calvario_userLogin", 0).getString("temp_package", null));
        waitFor(() -> app.getSharedPreferences("calvario_userAPP", 0).getString("isHave", null) != null);
    }

    @Test
    public void homeTabsFollowTheMenusAndTheTabIndex() throws Exception {
        Intent intent = new Intent(app, HDTabActivity.class).putExtra("tabindex", 1L);
        HDTabActivity home = Robolectric.buildActivity(HDTabActivity.class, intent).setup().get();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        ShadowTabHost shadow = shadowOf(tabs);
        waitFor(() -> shadow.getSpecByTag("m2") != null);
        assertNotNull(shadow.getSpecByTag("m1"));
        assertEquals(null, shadow.getSpecByTag("m11")); // a submenu is no tab
        assertEquals("m2", tabs.getCurrentTabTag());
        Intent tab = shadowOf(shadow.getCurrentTabSpec()).getContentAsIntent();
        assertEquals(HDTabItemActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("m2", tab.getStringExtra("menuid"));
        assertEquals(1, tab.getIntExtra("menuorderno", -1));
        assertEquals("list_single", tab.getStringExtra("menutype"));
        assertEquals(false, tab.getBooleanExtra("isUxbanner", true));

        AppConfig.getInstance().baseUrl = "http://127.0.0.1:1/"; // no server: the cached menus show
        HDTabActivity again = Robolectric.buildActivity(HDTabActivity.class).setup().get();
        ShadowTabHost cached = shadowOf((TabHost) again.findViewById(android.R.id.tabhost));
        assertNotNull(cached.getSpecByTag("m1"));
        assertNotNull(cached.getSpecByTag("m2"));
        assertEquals("m1", cached.getCurrentTabSpec().getTag());
    }
}
