package com.ralrinex.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Message;

import com.ralrinex.client.db.User;
import com.ralrinex.client.db.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest extends ServerTestBase {

    @Test
    public void codeThenCheckcodeRegistersAndStoresTheUser() throws Exception {
        Message m = send(new SendCodeTask(activity, handler, RequestParams.addBaseParams(params("Phone", "13800000001", "Type", "phone_reg"))));
        assertMessage(m, 10030, 0, 0, "验证码已发送");

        // A wrong code is refused and stores nothing.
        String wrong = server.code("13800000001").equals("000000") ? "111111" : "000000";
        m = send(new LoginCheckRequest(activity, handler, params("Phone", "13800000001", "Password", "pw1",
                "Code", wrong, "Type", "phone_reg", "Device", "robo--electric")));
        assertMessage(m, 10040, 0, 1, "验证码错误");
        assertEquals(0, new UserDao().query().size());

        m = send(new LoginCheckRequest(activity, handler, params("Phone", "13800000001", "Password", "pw1",
                "Code", server.code("13800000001"), "Type", "phone_reg", "Device", "robo--electric")));
        assertMessage(m, 10040, 0, 0, "10001");
        User user = new UserDao().queryOne("account", "10001");
        assertEquals("13800000001", user.getPhoneNumber());
        assertEquals("用户10001", user.getNickName());
        assertEquals(base + "/files/pic.png", user.getHeader());
        assertEquals(32, user.getPassword().length());
    }

    @Test
    public void phoneLoginStartsANewSession() throws Exception {
        String uid = register("13800000002", "pw2");
        String firstKey = new UserDao().queryOne("account", uid).getPassword();

        Message m = send(new PhoneLoginTask(activity, handler, RequestParams.addBaseParams(params("Phone", "13800000002",
                "Password", "pw2", "Device", "robo--electric"))));
        assertMessage(m, 10020, 0, 0, uid);
        assertNotEquals(firstKey, new UserDao().queryOne("account", uid).getPassword());
        assertEquals(1, new UserDao().query().size());
    }

    @Test
    public void qqLoginMakesThenFindsTheAccount() throws Exception {
        Message m = send(new QqLoginTask(activity, handler, RequestParams.addBaseParams(params("Openid", "oid-1", "Token", "tok",
                "A", "1", "Device", "robo--electric"))));
        assertMessage(m, 10060, 0, 0, "10001");
        assertEquals("", new UserDao().queryOne("account", "10001").getPhoneNumber());

        m = send(new QqLoginTask(activity, handler, RequestParams.addBaseParams(params("Openid", "oid-1", "Token", "tok2",
                "A", "1", "Device", "robo--electric"))));
        assertMessage(m, 10060, 0, 0, "10001");
        assertEquals(1, new UserDao().query().size());
    }
}
