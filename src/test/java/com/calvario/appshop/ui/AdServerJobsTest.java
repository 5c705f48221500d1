package com.calvario.appshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.calvario.v30.DownloadInfoParser;
import com.google.gson.JsonObject;
import com.ralrinex.standin.AdServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's ad requests against the stand-in ad server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdServerJobsTest {

    private AdServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void menuAppListIsFetchedPageByPage() throws Exception {
        BaseAdApi api = RequestFactory.create(context);
        ListConfig first = api.fetchList(context, "m1", "1", 0);
        assertEquals("100", first.getDescription());
        List<AppDetailInfo> items = first.getNewItems();
        assertEquals(3, items.size());
        AppDetailInfo notes = items.get(0);
        assertEquals("Notes 100%", notes.getAppName());
        assertEquals("101", notes.getAdId());
        assertEquals("org.example.notes", notes.getAppPackageName());
        assertEquals(12L, notes.getAppCode());
        assertEquals("1200", notes.getAppDownloadNum());
        assertEquals(first.getUrl(), notes.getReqId());
        assertEquals(2, first.getDownloadItems().size());
        assertEquals("103", ((AppDetailInfo) first.getHotItems().get(0)).getAdId());

        assertEquals("104", ((AppDetailInfo) api.fetchList(context, "m1", "2", 0).getNewItems().get(0)).getAdId());
        assertEquals("101003", api.fetchList(context, "m1", "3", 0).getDescription());
        JsonObject sent = server.received("getAdListByMenuNew.do").get(0).body;
        assertEquals("m1", sent.get("menuid").getAsString());
        assertTrue(sent.getAsJsonObject("bp").has("appid"));
    }

    @Test
    public void menuTreeCategoryBannerRecommendAndDetailAreParsed() throws Exception {
        AdHttpApi api = new AdHttpApi(context);
        DownloadInfoParser parser = new DownloadInfoParser();

        ListConfig menus = parser.parseMenuList(context, api.getMenuList(context, "1"), "1");
        assertEquals("100", menus.getDescription());
        List<AppDetailInfo> tree = menus.getRankItems();
        assertEquals(Arrays.asList("m1", "m11", "m2"), Arrays.asList(tree.get(0).getMenuId(), tree.get(1).getMenuId(), tree.get(2).getMenuId()));
        assertEquals("精品推荐", tree.get(0).getMenuName());
        assertEquals("m1", tree.get(1).getMenuParentId());

        ListConfig sort = parser.parseSortList(context, "k2", "all", "1", api.getSortList(context, "k2", "1"));
        assertEquals("休闲", sort.getPackageName());
        assertEquals(3, sort.getNewItems().size());

        ListConfig banner = parser.parseUxbannerList(context, api.getBannerList(context, "1"));
        assertEquals("102", ((AppDetailInfo) banner.getNewItems().get(0)).getAdId());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ListConfig today = RequestFactory.create(activity).getTodayRecommend(activity);
        assertEquals(2, today.getNewItems().size());
        assertEquals("http://img.example/img/103big.png", ((AppDetailInfo) today.getNewItems().get(1)).getBigPicture());

        AppDetailInfo app = new AppDetailInfo();
        app.setAdId("103");
        app.setMenuId("m1");
        ListConfig detail = parser.parseADDetail(context, app, api.getAdDetail(context, app, "0"));
        assertEquals("100", detail.getDescription());
        assertEquals("Slide the tiles", detail.getAppInfo().getContent());
        assertEquals(3, detail.getHotItems().size());
        assertEquals("105", ((AppDetailInfo) detail.getConcernItems().get(0)).getAdId());
        assertEquals("很好用", ((AppDetailInfo) detail.getTopicItems().get(0)).getCommentContent());
    }

    @Test
    public void queuedReportsAreSentAndCleared() throws Exception {
        CacheDbManager cache = new CacheDbManager(context);
        cache.saveClickLogs(Arrays.asList(report("101", "7000", 1), report("102", "2001", 0)));
        AppBaseInfo show = report("103", null, 1);
        show.setShowType("1");
        show.setShowStatus("1");
        cache.saveShowLogs(Arrays.asList(show));
        AppBaseInfo share = report("104", null, 1);
        share.setShareId("s1");
        share.setShareType("weixin");
        cache.saveShareLogs(Arrays.asList(share));
        AppDetailInfo comment = new AppDetailInfo();
        comment.setAdId("103");
        comment.setAppStar("4");
        comment.setContent("不错 50%");
        cache.saveRecomment(comment);

        ListConfig pending = cache.loadPendingLogs();
        AdHttpApi api = new AdHttpApi(context);
        DownloadInfoParser parser = new DownloadInfoParser();
        assertEquals("100", parser.sendClickAd(context, api.sendClickReport(context, pending.getClickItems())).getDescription());
        api.sendClickReport(context, pending.getClickWaitItems());
        assertEquals("100", parser.sendShowAd(context, api.sendShowReport(context, pending.getShowItems())).getDescription());
        assertEquals("100", parser.sendShareAd(context, api.sendShareReport(context, pending.getShareItems())).getDescription());
        assertEquals("100", parser.sendCommentAd(context, api.sendAdComment(context, (AppDetailInfo) pending.getTopicItems().get(0))).getDescription());
        AppBaseInfo feedback = new AppBaseInfo();
        feedback.setPermission("too slow");
        feedback.setChannel("qq 1234");
        assertEquals("100", parser.sendFeedback(context, api.sendFeedback(context, Arrays.asList(feedback))).getDescription());
        cache.clearLogs();

        List<AdServer.Received> clicks = server.received("clickRpt.do");
        assertEquals("64", clicks.get(0).body.get("reqtype").getAsString());
        assertEquals("1", clicks.get(0).body.get("rpttype").getAsString());
        JsonObject c = clicks.get(0).body.getAsJsonArray("c").get(0).getAsJsonObject();
        assertEquals("101", c.get("adid").getAsString());
        assertEquals("0", c.get("p_recomid").getAsString());
        assertEquals("2", clicks.get(1).body.get("reqtype").getAsString());
        assertEquals("-1", clicks.get(1).body.get("rpttype").getAsString());
        assertEquals("1", server.received("showRpt.do").get(0).body.get("reqtype").getAsString());
        JsonObject shared = server.received("addShare.do").get(0).body.getAsJsonArray("sh").get(0).getAsJsonObject();
        assertEquals("weixin", shared.get("sharetype").getAsString());
        assertTrue(shared.has("p_recomid"));
        JsonObject posted = server.received("addAdComment.do").get(0).body;
        assertEquals("4", posted.get("star").getAsString());
        assertEquals("不错 50%", posted.get("content").getAsString());
        assertEquals("qq 1234", server.received("addFeedback.do").get(0).body.get("linkcontent").getAsString());
        assertEquals(0, cache.loadPendingLogs().getClickItems().size());
    }

    private static AppBaseInfo report(String adid, String clickType, int sendTag) {
        AppBaseInfo info = new AppBaseInfo();
        info.setReqId("r0");
        info.setAdId(adid);
        info.setMenuId("m1");
        info.setClickType(clickType);
        info.setClickStatus("1");
        info.setSendTag(sendTag);
        info.setPRecomId("");
        info.setKeyId("k1");
        info.setInId("");
        return info;
    }
}
