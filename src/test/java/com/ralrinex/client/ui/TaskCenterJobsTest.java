package com.ralrinex.client.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvario.appshop.views.HDTabActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrinex.MqdncgNativeActivity;
import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.entity.ActivityInfo;
import com.ralrinex.client.entity.ActivityInfoDao;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;
import com.ralrinex.client.manager.GuardService;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.client.task.ServerTestBase;
import com.ralrinex.standin.AppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task center as the app opens it: logged in, MainActivity's tab 2 and the screens
 * its entries start, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest extends ServerTestBase {

    /** The stand-in's data with six more earn-points apps, so that list has a second page. */
    @Override
    protected AppServer newServer() throws Exception {
        File dir = Files.createTempDirectory("app-server").toFile();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/app-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray apps = data.getAsJsonArray("apps");
        for (int i = 0; i < 6; i++) {
            JsonObject app = apps.get(1).deepCopy().getAsJsonObject();
            app.addProperty("disid", "70" + i);
            app.addProperty("recommend", "1");
            apps.add(app);
        }
        dir.deleteOnExit();
        Files.write(new File(dir, "app-data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(dir, "files").toPath(), new File("stubs/server/files").getAbsoluteFile().toPath());
        new File(dir, "files").deleteOnExit();
        new File(dir, "app-data.json").deleteOnExit();
        return new AppServer(new File(dir, "app-data.json"));
    }

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private MainActivity main;
    private String uid;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs in as the login screen leaves it, starts MainActivity and taps its tab 2. */
    private void openTaskCenter(String phone) throws Exception {
        uid = register(phone, "pw");
        AppSettings.setLoginId(RuntimeEnvironment.getApplication(), uid);
        // the device's IMEI, which the app reports send (Robolectric's telephony has none)
        com.ralrinex.client.task.RequestParams.setDeviceParams("860000000000001", null, null);
        main = open(MainActivity.class, null);
        // no APKs left from an earlier test in the download folder (it is fixed per run)
        File[] downloads = new File(TaskAppManager.currentTag).listFiles();
        for (File f : downloads == null ? new File[0] : downloads) {
            f.delete();
        }
        main.findViewById(R.id.ll_bottom).findViewById(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // autoLogin's wall settings
        waitFor(() -> new AppDataDao().getData("shuobi_total") != null);
    }

    /** Taps a view of the task center and returns the screen it starts. */
    private <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return open(type, nextStarted(type));
    }

    private static Intent nextStarted(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Idles the main looper, its clock moving 10 ms a round, until the condition holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("not reached in time", done.call());
    }

    @Test
    public void taskCenterShowsTheActivityBannerAndItsEntries() throws Exception {
        ActivityInfo stale = new ActivityInfo();
        stale.setActid("999");
        stale.setType("chargepage");
        stale.setPicurl(base + "/files/pic.png");
        new ActivityInfoDao().add(stale);
        openTaskCenter("13800001401");
        TaskCenterFragment found = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            found = f instanceof TaskCenterFragment ? (TaskCenterFragment) f : found;
        }
        final TaskCenterFragment fragment = found;
        // the server's two activities are stored, the one it no longer lists is deleted, and the
        // banner shows their pictures once fetched
        waitFor(() -> fragment.activities.size() == 2 && fragment.activities.get(0).getPicData() != null);
        ViewGroup content = (ViewGroup) main.findViewById(R.id.ll_tasks_content);
        View banner = content.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_header_red_point).getVisibility());
        banner.findViewWithTag(0).performClick();
        Intent web = nextStarted(MoreWebViewActivity.class);
        assertEquals(base + "/android/about.html?&Actid=101", web.getStringExtra("url"));

        main.findViewById(R.id.ll_task_one).performClick();
        nextStarted(TaskVipActivity.class);
        main.findViewById(R.id.ll_task_two).performClick();
        nextStarted(TaskPointsActivity.class);
        main.findViewById(R.id.iv_header_icon).performClick();
        nextStarted(VipInfoActivity.class);
    }

    @Test
    public void vipTasksListTheAppsThenTheGamesAndTheDoneFlags() throws Exception {
        openTaskCenter("13800001402");
        main.findViewById(R.id.ll_task_one).performClick();
        Intent intent = nextStarted(TaskVipActivity.class);
        ActivityController<TaskVipActivity> c = Robolectric.buildActivity(TaskVipActivity.class, intent);
        opened.add(c);
        // opened with the server out of reach: the error view, whose retry asks again
        System.setProperty("ralrinex.server.url", "http://127.0.0.1:1");
        final TaskVipActivity failed = c.create().get();
        final View error = failed.loadingView.findViewById(R.id.ll_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        System.setProperty("ralrinex.server.url", base);
        failed.loadingView.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> failed.infoLayout.getVisibility() == View.VISIBLE || failed.loadingView.getVisibility() == View.GONE);

        c = Robolectric.buildActivity(TaskVipActivity.class, intent);
        opened.add(c);
        final TaskVipActivity vip = c.create().get();
        waitFor(() -> vip.infoLayout.getVisibility() == View.VISIBLE && vip.loadingView.getVisibility() == View.GONE);
        List<String> ids = new ArrayList<String>();
        for (TaskApp app : vip.apps) {
            ids.add(app.getDisid());
        }
        assertEquals(java.util.Arrays.asList("501", "502", "601"), ids);
        assertEquals(R.drawable.cross_not_yet, shadowOf(vip.flagApp.getBackground()).getCreatedFromResId());
        // TaskAppSectionAdapter's row layouts are a blanked literal ({}): the first row throws
        try {
            c.start().resume().visible();
            shadowOf(Looper.getMainLooper()).idle();
            org.junit.Assert.fail();
        } catch (ArrayIndexOutOfBoundsException e) {
            assertEquals("getView", e.getStackTrace()[0].getMethodName());
        }

    }

    /** Opens the earn-points screen from the task center and waits for its first page. */
    private TaskPointsActivity openPoints(String phone) throws Exception {
        openTaskCenter(phone);
        final TaskPointsActivity points = tap(main, R.id.ll_task_two, TaskPointsActivity.class);
        waitFor(() -> points.loadingView.getVisibility() == View.GONE);
        return points;
    }

    /** The row of the app in the earn-points list, made by the list's adapter. */
    private static View row(TaskPointsActivity points, int position) {
        return points.adapter.getView(position, null, points.list);
    }

    @Test
    public void earnPointsPagesTheListWithTheRulesTheBalanceAndTheWallChannels() throws Exception {
        openTaskCenter("13800001403");
        final TaskPointsActivity points;
        // left and shown again before the first page arrives (the stand-in answers once its lock
        // is free): that page is asked for once
        synchronized (server) {
            points = tap(main, R.id.ll_task_two, TaskPointsActivity.class);
            opened.get(opened.size() - 1).pause().resume();
        }
        waitFor(() -> points.loadingView.getVisibility() == View.GONE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, points.apps.size());
        assertEquals("加载更多", points.moreText.getText().toString());
        assertEquals(points.waysView, points.list.getChildAt(0));
        // scrolled to the footer: the next page, the last (shorter), ends paging
        points.list.setSelection(points.list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(points.list).getOnScrollListener().onScrollStateChanged(points.list, 0);
        waitFor(() -> points.apps.size() == 10);
        assertEquals(View.GONE, points.moreText.getVisibility());
        assertEquals(1, points.list.getFooterViewsCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PointRuleDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertTrue(!AppSettings.isFirstSeePoint(points));
        assertEquals("300", ((TextView) points.findViewById(R.id.tv_right)).getText().toString());

        points.waysView.findViewById(R.id.btn_app_way_one).performClick();
        nextStarted(MqdncgNativeActivity.class);
        // channel two is closed by the server's wall settings, until they open it
        points.waysView.findViewById(R.id.btn_app_way_two).performClick();
        assertEquals("通道二已关闭", ShadowToast.getTextOfLatestToast());
        new AppDataDao().setData("app_way_two", "1");
        points.waysView.findViewById(R.id.btn_app_way_two).performClick();
        nextStarted(HDTabActivity.class);
    }

    @Test
    public void appDetailShowsTheAppTheRewardsAndTheStepReached() throws Exception {
        TaskPointsActivity points = openPoints("13800001404");
        final TaskApp ledger = points.apps.get(0);
        TaskAppManager.reportAppAction(ledger, 0);
        waitFor(() -> !server.reports(uid, "501").isEmpty());
        row(points, 0).findViewById(R.id.ll_app_item_click).performClick();
        final TaskAppDetailActivity detail = open(TaskAppDetailActivity.class, nextStarted(TaskAppDetailActivity.class));
        final View steps = detail.findViewById(R.id.rl_step_content);
        waitFor(() -> detail.loadingView.getVisibility() == View.GONE && steps.getVisibility() == View.VISIBLE);
        assertEquals(java.util.Arrays.asList("记账本", "4M", " +10 ", "每天记一笔。"), java.util.Arrays.asList(
                detail.appName.getText().toString(), detail.appSize.getText().toString(),
                detail.shuobiStep4.getText().toString(), detail.appDesc.getText().toString().trim()));
        assertEquals(2, detail.picAdapter.getCount());
        // one action reported: step 1 reached
        assertEquals(View.VISIBLE, detail.flagOne.getVisibility());
        assertEquals(View.GONE, detail.flagTwo.getVisibility());
        // the action button downloads the app
        detail.actionButton.performClick();
        waitFor(() -> ledger.getState() == TaskAppDao.STATE_COMPLETE);
    }

    @Test
    public void downloadPauseResumeInstallAndLaunchFromTheList() throws Exception {
        final TaskPointsActivity points = openPoints("13800001405");
        final TaskApp ledger = points.apps.get(0);
        View button = row(points, 0).findViewById(R.id.btn_download);
        button.performClick();
        waitFor(() -> ledger.getState() == TaskAppDao.STATE_ROGRESS);
        button.performClick();
        waitFor(() -> ledger.getState() == TaskAppDao.STATE_STOPED);
        button.performClick();
        waitFor(() -> ledger.getState() == TaskAppDao.STATE_COMPLETE);
        File apk = new File(ledger.getPath(), "com.example.ledger.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/ledger.apk").toPath()), Files.readAllBytes(apk.toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        waitFor(() -> server.reports(uid, "501").contains("0"));

        // once installed, GuardService marks it so (reported) and the row's button launches it
        installAndLaunchable("com.example.ledger");
        org.robolectric.android.controller.ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TaskAppDao.STATE_INSTALL, new TaskAppDao().getTaskAppByID("501").getState());
        waitFor(() -> server.reports(uid, "501").contains("1"));
        guard.destroy();
        row(points, 0).findViewById(R.id.btn_download).performClick();
        assertEquals("com.example.ledger", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    private static void installAndLaunchable(String pkg) {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void guardServiceChecksInstallUseAndRemovalAndTheReceiverStartsAndStopsIt() throws Exception {
        openPoints("13800001406");
        android.app.Application app = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<String>();
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.contains(GuardService.class.getName()));

        TaskAppDao dao = new TaskAppDao();
        TaskApp ledger = dao.getTaskAppByID("501");
        dao.updateStateComplete(ledger);
        installAndLaunchable("com.example.ledger");
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                "com.example.ledger", 2, new String[] { "com.example.ledger" });
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        org.robolectric.android.controller.ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // installed and in use: installed (1) and first run (4), reported
        assertEquals(TaskAppDao.STATE_INSTALL, ledger.getState());
        assertTrue(dao.isCheckStateInstall(ledger) && dao.isCheckStateFirstRun(ledger));
        waitFor(() -> server.reports(uid, "501").containsAll(java.util.Arrays.asList("1", "4")));

        // removed: uninstalled (3), 30 s later
        shadowOf(app.getPackageManager()).deletePackage("com.example.ledger");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(dao.isCheckStateUninstall(ledger));
        waitFor(() -> server.reports(uid, "501").contains("3"));
        guard.destroy();

        // the busy app turned the check on (KEEP_CHECK_APP_TASK): a later broadcast starts the
        // service again; after STOP_CHECK_APP_TASK one stops it
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent("com.ralrinex.android.STOP_CHECK_APP_TASK").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // the next session (MainActivity's start) reports the flagged actions again and clears
        // them: the app is no longer busy
        ((com.ralrinex.client.app.ApplicationContext) app).openDownloads(main);
        waitFor(() -> !dao.isTaskStateBusy(ledger));
        assertEquals(0, ledger.getCheckedState());
    }

    @Test
    public void downloadStateRules() throws Exception {
        final TaskPointsActivity points = openPoints("13800001407");
        TaskAppDao dao = new TaskAppDao();
        // a download the server cannot give fails; a tap starts it again
        final TaskApp weather = points.apps.get(1);
        weather.setLinkurl(base + "/files/none.apk");
        row(points, 1).findViewById(R.id.btn_download).performClick();
        waitFor(() -> weather.getState() == TaskAppDao.STATE_FAILED);
        // an installed app that cannot be launched goes back to downloaded
        TaskApp ledger = points.apps.get(0);
        dao.updateStateInstall(ledger);
        row(points, 0).findViewById(R.id.btn_download).performClick();
        assertEquals(TaskAppDao.STATE_COMPLETE, ledger.getState());
        // an uninstalled app is drawn as downloaded while its APK is there, else as new
        File apk = new File(ledger.getPath(), "com.example.ledger.apk");
        apk.createNewFile();
        dao.updateStateUninstall(ledger);
        row(points, 0);
        assertEquals(TaskAppDao.STATE_COMPLETE, ledger.getState());
        apk.delete();
        dao.updateStateUninstall(ledger);
        row(points, 0);
        assertEquals(TaskAppDao.STATE_WAITING, ledger.getState());
        // a row drawn for an app without a total shows the total of the app it is reused for
        ledger.setShuobitotal(null);
        View recycled = row(points, 0);
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_shuobi).getVisibility());
        points.adapter.getView(1, recycled, points.list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.tv_shuobi).getVisibility());
    }
}
