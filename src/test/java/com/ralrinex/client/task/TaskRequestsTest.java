package com.ralrinex.client.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.ralrinex.client.db.UserDao;
import com.ralrinex.client.entity.TaskAppDetail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRequestsTest extends ServerTestBase {

    @Test
    public void appDetail() throws Exception {
        register("13800000031", "pw");
        Message m = send(new TaskAppDetailTask(activity, handler, auth("Disid", "501")));
        assertMessage(m, 10191, 0, 0, m.obj);
        TaskAppDetail detail = (TaskAppDetail) m.obj;
        assertEquals(Arrays.asList("记账本", "4", "10", "<p>每天记一笔。</p>"), Arrays.asList(detail.getName(),
                detail.getSize(), detail.getSb7dayopen(), detail.getDescdetail()));
        assertEquals(Arrays.asList(base + "/files/pic.png", base + "/files/pic.png"), detail.getBigpic());
    }

    @Test
    public void signedReportMovesTheStepAndTheRewardFlags() throws Exception {
        final String uid = register("13800000032", "pw");
        assertMessage(send(new AppStepRequest(activity, handler, auth("Disid", "501"))), 10220, 0, 0, "1");

        // As TaskAppManager.reportAppAction sends it (action 0: downloaded).
        RequestParams.setDeviceParams("imei-1", null, null);
        List<NameValuePair> params = RequestParams.addUserParams(params("AppAction", "0", "Disid", "501"),
                new UserDao().queryOne("account", uid));
        AppReportTask report = new AppReportTask(params);
        report.addSign();
        report.run();
        await(() -> !server.reports(uid, "501").isEmpty());
        assertEquals(Collections.singleton("0"), server.reports(uid, "501"));

        assertMessage(send(new AppStepRequest(activity, handler, auth("Disid", "501"))), 10220, 0, 0, "2");
        Message m = send(new ActiveRewardRequest(activity, handler, auth()));
        assertArrayEquals(new int[] { 1, 0 }, (int[]) m.obj);
    }
}
