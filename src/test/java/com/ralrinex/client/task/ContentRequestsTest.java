package com.ralrinex.client.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.google.gson.Gson;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.entity.ActivityInfo;
import com.ralrinex.client.entity.ActivityInfoDao;
import com.ralrinex.client.entity.ShareContent;
import com.ralrinex.client.entity.UploadContactInf;
import com.ralrinex.library.support.UpdateInfo;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentRequestsTest extends ServerTestBase {

    @Test
    public void autoLoginTasksStoreShareTextsAndWallConfig() throws Exception {
        register("13800000021", "pw");
        final AppDataDao dao = new AppDataDao();
        // As autoLogin runs them: no handler, one params list for both.
        List<org.apache.http.NameValuePair> params = auth();
        new ShareContentTask(params).run();
        new WallConfigTask(params).run();
        await(() -> dao.containsData("share_picurl") && dao.containsData("flag_vip"));
        assertEquals("Ralrinex 免费电话", dao.getData("share_title"));
        assertEquals(base + "/android/about.html", dao.getData("share_linkurl"));
        assertEquals(base + "/files/pic.png", dao.getData("share_picurl"));
        assertEquals(Arrays.asList("1", "0", "300", "0"), Arrays.asList(dao.getData("app_way_one"),
                dao.getData("app_way_two"), dao.getData("shuobi_total"), dao.getData("flag_vip")));

        // The share screen's form hands the content on.
        Message m = send(new ShareContentTask(activity, handler, auth()));
        assertMessage(m, 10100, 0, 0, m.obj);
        assertEquals("我在用 Ralrinex 打免费电话,你也来试试", ((ShareContent) m.obj).getContent());
        assertEquals(1, new AppDataDao().query("key", "share_title").size());
    }

    @Test
    public void updateInfoAndNotice() throws Exception {
        register("13800000022", "pw");
        Message m = send(new SystemUpdateTask(activity, handler, RequestParams.addBaseParams(params())));
        assertMessage(m, 10010, 0, 0, m.obj);
        assertEquals(2, ((UpdateInfo) m.obj).getVersionCode());
        assertEquals(base + "/files/ralrinex-2.apk", ((UpdateInfo) m.obj).getDownloadUrl());

        assertMessage(send(new ActiveNoticeRequest(activity, handler, auth())), 10240, 0, 0, "本周充值双倍说币");
    }

    @Test
    public void activitiesByTypeAndTheStoredBannerRows() throws Exception {
        register("13800000023", "pw");
        Message m = send(new ActivityInfoTask(handler, auth("Type", "callpage")));
        assertMessage(m, 10210, 0, 0, m.obj);
        assertEquals("201", ((ActivityInfo) m.obj).getActid());

        m = send(new ActivityListTask(handler, auth("Type", "chargepage")));
        assertEquals(2, ((List<?>) m.obj).size());
        assertEquals("102", new ActivityInfoDao().getActivitiesByType("chargepage").get(1).getActid());
        // Each stored row gets its picture; a second reply finds the stored rows instead of adding more.
        await(() -> {
            for (ActivityInfo info : new ActivityInfoDao().query()) {
                if (info.getPicData() == null) {
                    return false;
                }
            }
            return true;
        });
        send(new ActivityListTask(handler, auth("Type", "chargepage")));
        assertEquals(2, new ActivityInfoDao().query().size());
    }

    @Test
    public void callTokenIsMadeForTheCaller() throws Exception {
        String uid = register("13800000024", "pw");
        Message m = send(new CallTokenTask(handler, auth("callees", "13900000000", "ShuobiPay", "1")));
        assertEquals(Arrays.asList(10050, 0, 0), Arrays.asList(m.what, m.arg1, m.arg2));
        assertArrayEquals(new String[] { uid + "-1", "用户" + uid, "shuobi", "13800000024" }, (String[]) m.obj);
    }

    @Test
    public void contactsAndSuggestionsAreStored() throws Exception {
        String uid = register("13800000025", "pw");
        // As ContactManager.upload builds it.
        String books = new Gson().toJson(Arrays.asList(new UploadContactInf(URLEncoder.encode("张三", "utf-8"), "13700000001"),
                new UploadContactInf(URLEncoder.encode("Li Si", "utf-8"), "13700000002")));
        assertMessage(send(new ImportBooksTask(activity, handler, auth("Books", books))), 10070, 0, 0, "成功上传2个联系人");
        assertArrayEquals(new String[] { "张三", "13700000001" }, server.contacts(uid).get(0));

        // As SuggestionActivity sends it: both texts URL-encoded first.
        Message m = send(new SuggestionTask(activity, handler, auth("Content", URLEncoder.encode("声音 & 延迟"),
                "Email", URLEncoder.encode("a@b.example"))));
        assertMessage(m, 10170, 0, 0, "提交成功");
        assertEquals(1, server.suggestions());
    }

    @Test
    public void aRequestWithAnOldSessionIsRefused() throws Exception {
        String uid = register("13800000026", "pw");
        String oldKey = new com.ralrinex.client.db.UserDao().queryOne("account", uid).getPassword();
        send(new PhoneLoginTask(activity, handler, RequestParams.addBaseParams(params("Phone", "13800000026",
                "Password", "pw", "Device", "robo--electric"))));
        RequestParams.setSession(uid, oldKey);
        assertMessage(send(new MyInfoTask(handler, auth())), 10150, 0, 3, "登录已失效,请重新登录");
    }
}
