package com.calvario.appshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;

import com.calvario.appshop.views.HDDetailActivity;
import com.ralrinex.standin.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail screen (HDDetailActivity with ActionHost) as a row tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    private AdServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        GlobalState.secondaryHandler = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theControllerIsBuiltTheBlankLayoutStopsTheScreenAndTheDetailIsFetched() throws Exception {
        AppDetailInfo row = new AppDetailInfo();
        row.setAdId("101");
        AppState.getInstance().topItem = row;
        AppState.getInstance().lastKey = "55";
        AppState.getInstance().enabled = false;
        // ActionHost's layout name is blanked: no layout can be inflated, so the screen cannot show
        try {
            Robolectric.buildActivity(HDDetailActivity.class).setup();
            fail("the blank layout name was inflated");
        } catch (Resources.NotFoundException expected) {
            assertTrue(expected.getMessage().contains("0x0"));
        }
        // by then the controller has set up the download engine and let taps through again
        assertNotNull(GlobalState.secondaryHandler);
        assertTrue(AppState.getInstance().enabled);
        // the fetch it starts once its views are bound: the app's detail from the ad server
        ActionHost host = new ActionHost(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        host.fetchData();
        assertEquals("Notes 100%", host.response.getAppInfo().getAppName());
        assertEquals("A small notes app", host.response.getAppInfo().getContent());
        assertEquals("101", server.received("getAdDetail.do").get(0).body.get("adid").getAsString());
    }
}
