package com.ralrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrinex.standin.WallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The app wall, opened as TaskAppManager.initSdk does (AppSdk.init), on the wall stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWallTest {
    private WallServer server;

    @Before
    public void startServer() throws Exception {
        serve(WallServer.DATA);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ralrinex.wall.url");
    }

    private void serve(File data) throws Exception {
        server = new WallServer(data);
        System.setProperty("ralrinex.wall.url", server.url());
    }

    private static ActivityController<MqdncgNativeActivity> openWall() {
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.init(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MqdncgNativeActivity.class, started).setup();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int pixel(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(6, 22);
    }

    @Test
    public void opensTheWallWithTheFirstPageOfOffers() throws Exception {
        final MqdncgNativeActivity wall = openWall().get();
        waitUntil(() -> wall.appList.size() == AppSdk.PAGE_SIZE);
        assertEquals(View.GONE, wall.initialLoadingView.getVisibility());

        View first = wall.appAdapter.getView(0, null, wall.appListView);
        assertEquals("Notebook", text(first, 625359));
        assertEquals("+25", text(first, 625369));
        assertEquals("3", text(first, 625368));
        assertEquals("4.1M", text(first, 625365));
        assertEquals("1234下载", text(first, 625364));
        ImageView badge = (ImageView) first.findViewById(625360);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(0xffFF8800, ((BitmapDrawable) badge.getDrawable()).getBitmap().getPixel(24, 24));
        View tenth = wall.appAdapter.getView(9, null, wall.appListView);
        assertEquals("12.3万下载", text(tenth, 625364));
        assertEquals(View.GONE, tenth.findViewById(625360).getVisibility());
    }

    @Test
    public void failedLoadsRetryAndRefresh() throws Exception {
        server.stop(); // the service is unreachable
        final MqdncgNativeActivity wall = openWall().get();
        waitUntil(() -> "暂时无数据，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, wall.initialLoadingView.getVisibility());
        assertEquals(0, wall.appList.size());

        wall.taskTab.performClick();
        waitUntil(() -> wall.taskStatusContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wall.taskRefreshImage.getVisibility());
        assertEquals("网络不给力,请重试", wall.taskEmptyMessage.getText().toString());
        wall.taskRefreshImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0xff005F8C, pixel(wall.taskRefreshImage));
        wall.taskRefreshImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(0xff00A0E9, pixel(wall.taskRefreshImage));
        wall.primaryRefreshImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0xff005F8C, pixel(wall.primaryRefreshImage));

        serve(WallServer.DATA);
        wall.taskRefreshImage.performClick();
        waitUntil(() -> wall.taskList.size() == 3);
        wall.appTab.performClick();
        wall.initialLoadingView.performClick();
        waitUntil(() -> wall.appList.size() == AppSdk.PAGE_SIZE);
        assertEquals(View.GONE, wall.initialLoadingView.getVisibility());
    }

    @Test
    public void loadsTheNextPagesUntilTheLastThenSaysAllIsLoaded() throws Exception {
        final MqdncgNativeActivity wall = openWall().get();
        waitUntil(() -> wall.appList.size() == 10);
        AbsListView.OnScrollListener more = ReflectionHelpers.getField(wall.appListView, "mOnScrollListener");

        scrollToEnd(wall, more);
        waitUntil(() -> wall.appList.size() == 20);
        scrollToEnd(wall, more);
        waitUntil(() -> wall.appList.size() == 23);
        assertEquals("3", ((HashMap) wall.appList.get(22)).get("currentPage"));
        assertEquals("Solitaire", ((HashMap) wall.appList.get(22)).get("name"));

        ShadowToast.reset();
        scrollToEnd(wall, more);
        assertEquals("已经加载全部数据..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.noMoreFooter.getVisibility());
        assertEquals(false, wall.isLoading);
        assertEquals(23, wall.appList.size());
    }

    private static void scrollToEnd(MqdncgNativeActivity wall, AbsListView.OnScrollListener more) {
        int count = wall.appListView.getCount();
        more.onScroll(wall.appListView, 0, count, count);
        more.onScrollStateChanged(wall.appListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void noOffersLeftShowsAllDoneToday() throws Exception {
        File none = File.createTempFile("wall", ".json");
        Files.write(none.toPath(), "{\"offers\": [], \"tasks\": []}".getBytes("UTF-8"));
        server.stop();
        serve(none);
        final MqdncgNativeActivity wall = openWall().get();
        waitUntil(() -> wall.appEmptyContainer.getVisibility() == View.VISIBLE);
        assertEquals("任务汇总列表为空", wall.appEmptyTitle.getText().toString());
        assertEquals("当日任务已全部完成,请第二天再来吧", wall.appEmptyMessage.getText().toString());
        assertEquals(View.GONE, wall.appListView.getVisibility());
    }

    @Test
    public void deepTasksTabListsTheTasksAndATapOpensTheTaskApp() throws Exception {
        final MqdncgNativeActivity wall = openWall().get();
        wall.taskTab.performClick();
        waitUntil(() -> wall.taskList.size() == 3);
        assertEquals(View.VISIBLE, wall.taskListView.getVisibility());
        assertEquals(View.GONE, ((View) wall.appListView.getParent()).getVisibility());
        View first = wall.taskAdapter.getView(0, null, wall.taskListView);
        assertEquals("Deep task 1", text(first, 625359));
        assertEquals("2", text(first, 625368));
        assertEquals(View.GONE, first.findViewById(625360).getVisibility());

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.task1";
        launcher.activityInfo.name = "com.example.task1.Main";
        shadowOf(wall.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.task1"), launcher);
        wall.taskListView.performItemClick(first, 0, 0);
        assertEquals("com.example.task1", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

        wall.taskListView.performItemClick(first, 1, 1);
        assertNull(shadowOf(wall).getNextStartedActivity());
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfferTapOpensItsDetailPageWhoseButtonOpensTheStore() throws Exception {
        final MqdncgNativeActivity wall = openWall().get();
        waitUntil(() -> wall.appList.size() == 10);
        wall.appListView.performItemClick(null, 10, 10); // the footer
        assertNull(shadowOf(wall).getNextStartedActivity());

        wall.appListView.performItemClick(null, 1, 1);
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(MqdncgNativeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Weather", detail.getStringExtra("name"));
        assertEquals(4936, detail.getLongExtra("all_down_count", 0));
        assertEquals("Keep it open for 30 s", detail.getStringExtra("tips"));

        MqdncgNativeDetailActivity page = Robolectric.buildActivity(MqdncgNativeDetailActivity.class, detail).setup().get();
        ViewGroup content = (ViewGroup) ((ScrollView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Weather", ((TextView) content.getChildAt(1)).getText().toString());
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.offer2", store.getDataString());
    }

    @Test
    public void moneyBarProgressHighlightAndHelp() throws Exception {
        // The service answers an account's money with the offers; the bar shows it and stores it.
        AppSdk.setAccount("");
        ActivityController<MqdncgNativeActivity> controller = openWall();
        final MqdncgNativeActivity wall = controller.get();
        waitUntil(() -> wall.appList.size() == 10);
        assertEquals("", wall.moneyText.getText().toString());
        assertEquals("装应用换金币", wall.bottomText.getText().toString());
        AppSdk.setAccount("10001");
        MqdncgNativeActivity paid = openWall().get();
        waitUntil(() -> "120".equals(paid.moneyText.getText().toString()));
        assertEquals("装应用换积分", paid.bottomText.getText().toString());
        AppSdk.setAccount("");
        MqdncgNativeActivity again = openWall().get();
        assertEquals(Arrays.asList("120", "装应用换积分"), Arrays.asList(again.moneyText.getText().toString(), again.bottomText.getText().toString()));

        waitUntil(() -> wall.progressText.getVisibility() == View.GONE);

        View row = wall.appAdapter.getView(0, null, wall.appListView);
        wall.appListView.performItemClick(row, 0, 0);
        controller.pause().resume();
        assertEquals(0xffD8F0FB, ((ColorDrawable) row.getBackground()).getColor());
        waitUntil(() -> ((ColorDrawable) row.getBackground()).getColor() == Color.WHITE);

        ((ViewGroup) wall.moneyText.getParent()).getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
