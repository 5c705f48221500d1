package com.calvario.appshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Round trips through the SDK's cache database. */
@RunWith(RobolectricTestRunner.class)
public class CacheDbManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CacheDbManager cache = new CacheDbManager(context);

    @Test
    public void menuPagesAreSavedReplacedAndExpired() {
        ListConfig page = new ListConfig();
        page.setDownloadItems(Arrays.asList(app("1", "Banner")));
        page.setHotItems(Arrays.asList(app("2", "Hot")));
        page.setNewItems(Arrays.asList(app("3", "Listed"), app("4", "Listed too")));
        cache.replaceItemsByMenu(page, "m1");

        ListConfig loaded = cache.loadMenuItems("m1");
        assertEquals("Banner", name(loaded.getDownloadItems(), 0));
        assertEquals("rc1", ((AppDetailInfo) loaded.getDownloadItems().get(0)).getPRecomId());
        assertEquals("Hot", name(loaded.getHotItems(), 0));
        assertEquals(2, loaded.getNewItems().size());
        assertEquals(3L, ((AppDetailInfo) loaded.getNewItems().get(0)).getAppCode());

        cache.saveAppItems(Arrays.asList(app("5", "Appended")), "m1", "list");
        assertEquals(3, cache.loadMenuItems("m1").getNewItems().size());
        cache.replaceItemsByType(Arrays.asList(app("6", "Only")), "m1", "list");
        loaded = cache.loadMenuItems("m1");
        assertEquals(1, loaded.getNewItems().size());
        assertEquals("Only", name(loaded.getNewItems(), 0));
        assertEquals(1, loaded.getDownloadItems().size());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        cache.deleteExpired(TimeUtil.format(yesterday.getTime(), "yyyy-MM-dd HH:mm:ss"));
        assertEquals(1, cache.loadMenuItems("m1").getNewItems().size());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        cache.deleteExpired(TimeUtil.format(tomorrow.getTime(), "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, cache.loadMenuItems("m1").getNewItems().size());
    }

    @Test
    public void downloadsAreQueuedAndResumedFromThreadProgress() {
        DownloadItem running = new DownloadItem(context, "http://apk.example/a.apk", app("7", "Running"), "34", "8001");
        DownloadItem waiting = new DownloadItem(context, "http://apk.example/b.apk", app("8", "Waiting"), "34", "8001");
        cache.saveDownRequest(running);
        cache.saveDownRequest(waiting);
        List<DownloadItem> requests = cache.loadDownRequests();
        assertEquals(2, requests.size());
        assertEquals("http://apk.example/a.apk", requests.get(0).getKey());
        assertEquals("34", requests.get(0).getFromView());
        assertEquals("8001", requests.get(0).getClickType());

        GlobalState.startedDownloads.put(running.getKey(), running);
        ConcurrentHashMap<Integer, Integer> threads = new ConcurrentHashMap<Integer, Integer>();
        threads.put(1, 0);
        threads.put(2, 500);
        cache.saveThreadProgress(0, 1000, "a.apk", threads, running);
        threads.put(1, 120);
        threads.put(2, 640);
        cache.updateThreadProgress(running.getKey(), 260, threads);
        HashMap<Integer, Integer> resume = cache.queryDownloadPositions(running.getKey());
        assertEquals(Integer.valueOf(120), resume.get(1));
        assertEquals(Integer.valueOf(640), resume.get(2));

        List<AppDetailInfo> inProgress = (List<AppDetailInfo>) cache.loadDownloadTasks().get("00");
        assertEquals(2, inProgress.size());
        assertEquals("Running", inProgress.get(0).getAppName());
        assertEquals("Waiting", inProgress.get(1).getAppName());

        cache.deleteDownload(running.getKey());
        assertTrue(cache.queryDownloadPositions(running.getKey()).isEmpty());
    }

    @Test
    public void appDetailIsCachedWithRelatedAppsAndComments() {
        ListConfig detail = new ListConfig();
        AppDetailInfo main = app("1", "Main");
        main.setContent("About the app");
        detail.setAppInfo(main);
        detail.setHotItems(Arrays.asList(app("2", "Same menu")));
        detail.setConcernItems(Arrays.asList(app("3", "Related")));
        AppDetailInfo comment = new AppDetailInfo();
        comment.setCommentName("Li");
        comment.setCommentTime("2026-01-01 08:00:00");
        comment.setCommentStar("5");
        comment.setCommentContent("C++ 100% fine");
        detail.setTopicItems(Arrays.asList(comment));
        cache.replaceItemDetail("ad1", detail);

        ListConfig loaded = cache.loadItemDetail(main);
        assertEquals("About the app", loaded.getAppInfo().getContent());
        assertEquals("Same menu", name(loaded.getHotItems(), 0));
        assertEquals("Related", name(loaded.getConcernItems(), 0));
        assertEquals("C++ 100% fine", ((AppDetailInfo) loaded.getTopicItems().get(0)).getCommentContent());
    }

    private static AppDetailInfo app(String id, String name) {
        AppDetailInfo info = new AppDetailInfo();
        info.setAdId("ad" + id);
        info.setAppName(name);
        info.setAppLink("http://apk.example/" + (id.equals("7") ? "a" : id.equals("8") ? "b" : id) + ".apk");
        info.setAppCode(Long.parseLong(id));
        info.setPRecomId("rc" + id);
        info.setAppPackageName("org.example.app" + id);
        return info;
    }

    private static String name(List items, int i) {
        return ((AppDetailInfo) items.get(i)).getAppName();
    }
}
