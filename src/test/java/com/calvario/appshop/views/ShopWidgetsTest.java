package com.calvario.appshop.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvario.appshop.comp.view.HDCircleProgress;
import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.CircleProgressTimer;
import com.calvario.banner.HDUxbanner;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrinex.standin.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK's widgets as a host app places them: the UX banner and the circle progress. */
@RunWith(RobolectricTestRunner.class)
public class ShopWidgetsTest {

    private AdServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private HDUxbanner openBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HDUxbanner banner = new HDUxbanner(activity, null);
        activity.setContentView(banner);
        return banner;
    }

    private String name(HDUxbanner banner, int i) {
        return ((TextView) HDUxbanner.getItemContainer(banner).getChildAt(i).findViewById(banner.getResources()
                .getIdentifier("calvario_2_gridview_appname", "id", banner.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void theBannerListsTheServersAppsOpensTheTappedOneAndFallsBackToItsCache() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        server.stop();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(Robolectric.buildActivity(Activity.class).get()));
        // no server and nothing cached: the retry view
        HDUxbanner banner = openBanner();
        ShopDownloadTest.waitFor(() -> HDUxbanner.getRetryView(banner).getVisibility() == View.VISIBLE);
        assertEquals(0, HDUxbanner.getItemContainer(banner).getChildCount());
        // the server is back: a retry lists its banner apps and reports them shown
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        HDUxbanner.getRetryView(banner).performClick();
        ShopDownloadTest.waitFor(() -> HDUxbanner.getItemContainer(banner).getChildCount() == 3);
        assertEquals(Arrays.asList("Notes 100%", "Calculator", "Puzzle"), Arrays.asList(name(banner, 0), name(banner, 1), name(banner, 2)));
        assertEquals(View.GONE, HDUxbanner.getRetryView(banner).getVisibility());
        ShopDownloadTest.waitFor(() -> server.received("showRpt.do").size() == 1);
        assertTrue(server.received("showRpt.do").get(0).body.toString().contains("101;102;103"));
        // a tap opens the app's detail and reports the click
        HDUxbanner.getItemContainer(banner).getChildAt(1).performClick();
        assertEquals(HDDetailActivity.class.getName(),
                shadowOf(HDUxbanner.getHostContext(banner)).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", AppState.getInstance().topItem.getAdId());
        ShopDownloadTest.waitFor(() -> server.received("clickRpt.do").size() == 1);
        JsonObject click = server.received("clickRpt.do").get(0).body.getAsJsonArray("c").get(0).getAsJsonObject();
        assertEquals("102", click.get("adid").getAsString());
        // the server stops again: a new banner shows the cached apps
        server.stop();
        HDUxbanner offline = openBanner();
        ShopDownloadTest.waitFor(() -> HDUxbanner.getItemContainer(offline).getChildCount() == 3);
        assertEquals(View.GONE, HDUxbanner.getLoadingView(offline).getVisibility());
        assertEquals("Calculator", name(offline, 1));
    }

    @Test
    public void theCircleProgressAdvancesTickByTickToItsMaxAndStops() throws Exception {
        List<Integer> steps = new ArrayList<Integer>();
        HDCircleProgress bar = new HDCircleProgress(Robolectric.buildActivity(Activity.class).setup().get(), null) {
            @Override
            public void setProgress(int progress) {
                steps.add(progress);
                super.setProgress(progress);
            }
        };
        CircleProgressTimer timer = new CircleProgressTimer(bar);
        timer.maxProgress = 20;
        timer.start();
        ShopDownloadTest.waitFor(() -> !timer.running);
        List<Integer> expected = new ArrayList<Integer>();
        for (int i = 0; i <= 20; i++) {
            expected.add(i);
        }
        expected.add(0);
        assertEquals(expected, steps);
        assertEquals(100, HDCircleProgress.getMaxProgress(bar));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected.size(), steps.size());
    }
}
