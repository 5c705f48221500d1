package com.ralrinex.client.task;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.ralrinex.client.entity.MyInfo;
import com.ralrinex.client.entity.ServerExplain;
import com.ralrinex.client.entity.VipSuiteServer;
import com.ralrinex.standin.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipRequestsTest extends ServerTestBase {
    /** Only this test switches the stand-in's billing to paid. */
    private boolean paid;

    @Override
    protected AppServer newServer() throws Exception {
        return new AppServer() {
            @Override
            protected boolean paid(String uid, String payWay) {
                return paid;
            }
        };
    }

    private MyInfo myInfo() throws Exception {
        Message m = send(new MyInfoTask(activity, handler, auth()));
        assertEquals(10150, m.what);
        return (MyInfo) m.obj;
    }

    @Test
    public void suitesAndServiceTexts() throws Exception {
        register("13800000011", "pw");
        Message m = send(new VipSuiteRequest(activity, handler, auth("type", "2")));
        assertMessage(m, 10090, 0, 0, m.obj);
        assertEquals("高峰包月", ((VipSuiteServer) m.obj).getSuite().get(0).getTitle());
        assertEquals(1, ((VipSuiteServer) m.obj).getSuite().size());

        m = send(new ServerConfigTask(activity, handler, auth("type", "3")));
        assertMessage(m, 10080, 0, 0, m.obj);
        assertEquals("一次开通去显与高峰两项特权。", ((ServerExplain) m.obj).getTaocan());
    }

    @Test
    public void chargeIsUnpaidAndNothingChanges() throws Exception {
        register("13800000012", "pw");
        Message m = send(new VipChargeRequest(activity, handler, auth("Cid", "1", "Pay_way", "shuobi", "Bank", ""), "shuobi"));
        assertMessage(m, 10180, 0, 1, "支付未成功,请重试");
        MyInfo info = myInfo();
        assertEquals("300", info.getShuobi());
        assertEquals("0", info.getService().getQuxian().getIsHave());

        // Without the service the show-number flag cannot be set.
        m = send(new ShowNumSettingRequest(activity, handler, auth("Status", "0", "Auto", "0")));
        assertMessage(m, 10160, 0, 1, "您尚未开通该服务!");
    }

    @Test
    public void paidChargeOpensTheServiceAndItsShowNumberFlag() throws Exception {
        paid = true;
        register("13800000013", "pw");
        Message m = send(new VipChargeRequest(activity, handler, auth("Cid", "1", "Pay_way", "shuobi", "Bank", ""), "shuobi"));
        assertMessage(m, 10180, 0, 0, null);
        MyInfo info = myInfo();
        assertEquals("200", info.getShuobi());
        assertEquals("1", info.getService().getQuxian().getIsHave());
        assertEquals("1", info.getService().getQuxian().getIsOpen());
        assertEquals("0", info.getService().getGaofeng().getIsHave());
        assertEquals(19, info.getService().getQuxian().getEtime().length());

        m = send(new ShowNumSettingRequest(activity, handler, auth("Status", "0", "Auto", "0")));
        assertMessage(m, 10160, 0, 0, "设置成功");
        assertEquals("0", myInfo().getService().getQuxian().getIsOpen());
    }
}
