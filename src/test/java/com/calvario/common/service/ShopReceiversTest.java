package com.calvario.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.DownloadItem;
import com.calvario.appshop.ui.GlobalState;
import com.calvario.appshop.ui.ViewState;
import com.calvario.appshop.views.HD30ViewActivity;
import com.calvario.appshop.views.HDBrowserActivity;
import com.calvario.appshop.views.HDDetailActivity;
import com.calvario.appshop.views.HDTabActivity;
import com.calvario.common.bean.HDBase;
import com.google.gson.JsonObject;
import com.ralrinex.standin.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The app-shop SDK's receivers, HDALMBC and HDSetupBC, given the broadcasts Android sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationContext is not in the build yet
public class ShopReceiversTest {

    private static final String PKG = "org.example.notes";
    private AdServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        app = RuntimeEnvironment.getApplication();
        new HDBase(app, "13800000000", "", "0").initData(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** A finished download of PKG (ad 101, clicked under type "5"), as the download engine saves it. */
    private void downloaded() {
        String url = "http://127.0.0.1/apk/notes.apk";
        AppDetailInfo info = new AppDetailInfo();
        info.setAdId("101");
        info.setReqId("r1");
        info.setMenuId("m1");
        info.setAppPackageName(PKG);
        info.setAppLink(url);
        DownloadItem item = new DownloadItem(app, url, info, "21", "5");
        GlobalState.startedDownloads.put(url, item);
        ConcurrentHashMap<Integer, Integer> done = new ConcurrentHashMap<Integer, Integer>();
        done.put(0, 0);
        new CacheDbManager(app).saveThreadProgress(2048, 2048, "notes.apk", done, item);
        GlobalState.startedDownloads.remove(url);
    }

    private void running(String pkg) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(pkg, 4321, new String[] {pkg})));
    }

    private JsonObject click(int i) {
        return server.received("clickRpt.do").get(i).body.getAsJsonArray("c").get(0).getAsJsonObject();
    }

    private int setupStatus() {
        return ((AppDetailInfo) new CacheDbManager(app).loadAllDownloads().values().iterator().next()).getSetupStatus();
    }

    @Test
    public void systemEventsSetTheClockWhileThereAreDownloadsAndATickReportsTheRunningOnes() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)); // registered at run time
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());

        downloaded();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // declared in the manifest
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(900000L, alarm.getIntervalMs());
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.calvario.hdSDK.action.ELITOR_CLOCK", tick.getAction());
        assertEquals(app.getPackageName(), tick.getStringExtra("packname"));

        // the tick: the downloaded app runs, so its use is reported
        running(PKG);
        alarms.fireAlarm(alarm);
        waitFor(() -> server.received("clickRpt.do").size() == 1);
        assertEquals("3", click(0).get("clickstatus").getAsString());
        assertEquals("5", click(0).get("clicktype").getAsString());
        assertEquals("101", click(0).get("adid").getAsString());
        assertEquals("r1", click(0).get("reqid").getAsString());
    }

    @Test
    public void deepLinksOpenTheirScreenAndReportTheClick() throws Exception {
        String own = app.getPackageName();
        String[][] links = {
                {"1", HDDetailActivity.class.getName()},
                {"2", HD30ViewActivity.class.getName()},
                {"3", HDBrowserActivity.class.getName()},
                {"5", HD30ViewActivity.class.getName()},
                {"6", HD30ViewActivity.class.getName()},
                {"7", HDTabActivity.class.getName()}};
        List<Intent> opened = new ArrayList<Intent>();
        for (String[] link : links) {
            app.sendBroadcast(new Intent("com.calvario.hdSDK.action.ENTERJZ").putExtra("action",
                    "id=2&url=http://127.0.0.1/a.png\u00a7http://127.0.0.1/b.png&type=" + link[0] + "&source=push&packagename=" + own));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("isBC", false));
            opened.add(started);
            if (link[0].equals("1")) {
                assertEquals("2", AppState.getInstance().topItem.getAdId());
                assertEquals("19", AppState.getInstance().lastKey);
            } else if (link[0].equals("2")) {
                assertEquals(2, AppState.getInstance().items.size());
                AppDetailInfo image = (AppDetailInfo) AppState.getInstance().items.get(1);
                assertEquals("http://127.0.0.1/b.png", image.getDownloadUrl());
                assertEquals("bigimgOF_RecomClick", image.getPackageName());
                assertEquals("bigimg", AppState.getInstance().lastValue);
            }
        }
        assertEquals("push", AppState.getInstance().defaultCode);
        assertEquals("http://127.0.0.1/a.png\u00a7http://127.0.0.1/b.png", opened.get(2).getStringExtra("url"));
        assertEquals("32", opened.get(3).getStringExtra("fromView"));
        assertEquals("6", opened.get(4).getStringExtra("adclicktype"));
        assertEquals(2L, opened.get(5).getLongExtra("tabindex", 0));
        assertEquals("0", opened.get(5).getStringExtra("appid"));
        waitFor(() -> server.received("clickRpt.do").size() == links.length);
        List<String> types = new ArrayList<String>();
        for (int i = 0; i < links.length; i++) {
            types.add(click(i).get("clicktype").getAsString());
        }
        java.util.Collections.sort(types);
        assertEquals(Arrays.asList("15", "16", "6", "6", "6", "6"), types);

        // a deep link for another package
        app.sendBroadcast(new Intent("com.calvario.hdSDK.action.ENTERJZ").putExtra("action", "id=2&type=1&packagename=org.example.other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        Thread.sleep(200);
        assertEquals(links.length, server.received("clickRpt.do").size());
    }

    @Test
    public void installOfADownloadedAppIsReportedShownAndFollowedAndItsRemovalReported() throws Exception {
        downloaded();
        List<Intent> progress = new ArrayList<Intent>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("com.calvario.hdSDK.action.DOWNLOAD"), Context.RECEIVER_NOT_EXPORTED);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(101, new android.app.Notification());
        assertEquals(1, setupStatus());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
        assertEquals(1, progress.size());
        assertEquals(2, progress.get(0).getIntExtra("msgwhat", 0));
        assertEquals("http://127.0.0.1/apk/notes.apk", progress.get(0).getStringExtra("downurl"));
        assertEquals(2, ((ViewState) GlobalState.viewStates.get("http://127.0.0.1/apk/notes.apk")).getSelectedIndex());
        waitFor(() -> server.received("clickRpt.do").size() == 1);
        assertEquals("2", click(0).get("clickstatus").getAsString());
        assertEquals("101", click(0).get("adid").getAsString());
        waitFor(() -> setupStatus() == 2);

        // the follow-up: the new app is seen running a few seconds later, and its use reported
        running(PKG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> server.received("clickRpt.do").size() == 2);
        assertEquals("3", click(1).get("clickstatus").getAsString());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.received("clickRpt.do").size() == 3);
        assertEquals("4", click(2).get("clickstatus").getAsString());
        assertEquals("101", click(2).get("adid").getAsString());
        waitFor(() -> setupStatus() == 4);
    }
}
