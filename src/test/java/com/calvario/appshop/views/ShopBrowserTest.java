package com.calvario.appshop.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.StorageHelper;
import com.ralrinex.standin.AdServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The shop's browser (HDBrowserActivity) as a grid cell or the deep link opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowserTest {

    private AdServer server;
    private String serverUrl;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new AdServer();
        serverUrl = server.start();
        AppConfig.getInstance().baseUrl = serverUrl;
        app = RuntimeEnvironment.getApplication();
        GlobalState.downloads.clear();
        GlobalState.startedDownloads.clear();
        GlobalState.secondaryHandler = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    private View id(HDBrowserActivity a, String name) {
        return a.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    @Test
    public void pagesLoadInsideADownloadLinkDownloadsAndTheButtonsLeave() throws Exception {
        Intent intent = new Intent(app, HDBrowserActivity.class).putExtra("url", "news.example/today");
        HDBrowserActivity browser = Robolectric.buildActivity(HDBrowserActivity.class, intent).setup().get();
        WebView web = (WebView) id(browser, "webshow");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://news.example/today", shadow.getLastLoadedUrl());
        // a link is followed inside; the progress bar follows it
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/next"));
        assertEquals("http://news.example/next", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(30, ((android.widget.ProgressBar) id(browser, "progressBar")).getProgress());
        // a failed page shows the error page with a retry link
        shadow.getWebViewClient().onReceivedError(web, -2, "no route", "http://news.example/next");
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("href='http://news.example/next'"));

        // an app link with its data: downloaded, reported, and the shop's tabs come up
        String apk = serverUrl + "apk/chess.apk";
        String link = apk + "?{%22adid%22:%22105%22,%22applink%22:%22" + apk + "%22,%22apppackagename%22:%22org.example.chess%22}";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(HDTabActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        File saved = new StorageHelper(app, 1).resolveFile("chess.apk");
        ShopDownloadTest.waitFor(() -> saved.length() == 8192 && GlobalState.downloads.isEmpty());
        assertArrayEquals(AdServer.apkBytes("apk/chess.apk", 8192), Files.readAllBytes(saved.toPath()));
        ShopDownloadTest.waitFor(() -> server.received("clickRpt.do").size() == 1);
        assertTrue(server.received("clickRpt.do").get(0).body.toString().contains("105"));

        // the shop button goes to the tabs and keeps the page; return closes it
        id(browser, "calvario_TitleDownButtonLayout").performClick();
        assertEquals(HDTabActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!browser.isFinishing());
        id(browser, "calvario_TitleReturnButtonLayout").performClick();
        assertTrue(browser.isFinishing());
    }
}
