package com.ralrinex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.client.task.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The login jobs, from ApplicationContext.openLogin's intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTestBase {
    private LoginActivity login;

    private LoginActivity open(int type) {
        ApplicationContext.openLogin(activity);
        IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, sent.requestCode);
        Intent intent = sent.intent;
        if (type != 0) {
            intent.putExtra("TYPE", type); // bind mode: nothing in the app sends it yet
        }
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return login;
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return login.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        assertTrue(view(id).performClick());
    }

    private void assertLoggedIn(String uid) throws Exception {
        await(() -> login.isFinishing());
        assertEquals(11, shadowOf(login).getResultCode());
        assertTrue(AppSettings.isLogin(login));
        assertEquals(uid, AppSettings.getLoginId(login));
    }

    /** Asks for a code on the verify screen and returns the one the server texted. */
    private String getCode(String phone) throws Exception {
        type(R.id.verify_phone_num, phone);
        View submit = view(R.id.verify_btn_make_sure);
        view(R.id.verify_btn_get_code).performClick();
        assertFalse(submit.isEnabled()); // both buttons wait for the reply
        await(() -> view(R.id.verify_btn_get_code).isEnabled());
        return server.code(phone);
    }

    private void submit(String code, String password) {
        type(R.id.verify_code, code);
        type(R.id.verify_mima, password);
        type(R.id.verify_mima_again, password);
        click(R.id.verify_btn_make_sure);
    }

    @Test
    public void registerWithAPhone() throws Exception {
        open(0).findViewById(R.id.phone_register).performClick();
        submit(getCode("13900000001"), "secret1");
        assertLoggedIn("10001");
        assertTrue(ShadowToast.showedToast("注册成功,正在登录..."));
        assertEquals("13900000001", new UserDao().queryOne("account", "10001").getPhoneNumber());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String uid = register("13900000002", "");
        open(0).findViewById(R.id.phone_login).performClick();
        assertTrue(shown() instanceof LoginPhoneFragment);
        type(R.id.verify_phone_num, "13900000003");
        type(R.id.verify_mima, "secret2");
        View findBack = view(R.id.verify_find_back);
        click(R.id.verify_btn_make_sure);
        assertFalse(findBack.isEnabled());
        await(() -> view(R.id.verify_btn_make_sure).isEnabled());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        type(R.id.verify_phone_num, "13900000002");
        click(R.id.verify_btn_make_sure);
        assertLoggedIn(uid);
    }

    @Test
    public void findBackThePassword() throws Exception {
        String uid = register("13900000004", "");
        open(0).findViewById(R.id.phone_login).performClick();
        click(R.id.verify_find_back);
        LoginVerifyFragment verify = (LoginVerifyFragment) shown();
        assertEquals("FIND", verify.getArguments().getString("ACTION"));
        assertEquals(login.getString(R.string.phone_find), ((TextView) view(R.id.tv_title)).getText());
        String code = getCode("13900000004");
        submit(code.equals("000000") ? "111111" : "000000", "secret4");
        await(() -> view(R.id.verify_btn_make_sure).isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        submit(code, "secret4");
        assertLoggedIn(uid);
        assertTrue(ShadowToast.showedToast("修改成功,正在登录..."));
    }

    @Test
    public void qqLogin() throws Exception {
        open(0).findViewById(R.id.qq_login).performClick();
        assertLoggedIn("10001");
        assertEquals("", new UserDao().queryOne("account", "10001").getPhoneNumber());
    }

    @Test
    public void bindModeOpensTheVerifyScreenAndBackEnds() throws Exception {
        open(1);
        assertEquals("BIND", shown().getArguments().getString("ACTION"));
        assertEquals(login.getString(R.string.phone_bind), ((TextView) view(R.id.tv_title)).getText());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());
    }

    @Test
    public void fieldChecksAndBack() throws Exception {
        open(0).findViewById(R.id.phone_register).performClick();
        EditText phone = (EditText) view(R.id.verify_phone_num);
        phone.setText("1390000");
        view(R.id.verify_btn_get_code).performClick();
        assertEquals("请输入正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());
        assertTrue(phone.getAnimation() != null);

        type(R.id.verify_phone_num, "13900000005");
        type(R.id.verify_mima, "12345");
        click(R.id.verify_btn_make_sure);
        assertEquals("密码长度为6~16位!", ShadowToast.getTextOfLatestToast());
        type(R.id.verify_mima, "12345678901234567");
        click(R.id.verify_btn_make_sure);
        assertEquals("密码长度为6~16位!", ShadowToast.getTextOfLatestToast());

        type(R.id.verify_mima, "secret5");
        type(R.id.verify_mima_again, "secret6");
        click(R.id.verify_btn_make_sure);
        assertEquals("请确认密码两次输入一致!", ShadowToast.getTextOfLatestToast());

        type(R.id.verify_mima_again, "secret5");
        click(R.id.verify_btn_make_sure);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.ll_mima_content).getVisibility());
        assertFalse(login.isFinishing());

        // The phone login screen makes the same checks; its back arrow returns to the choice
        // screen, where Back ends with 10.
        click(R.id.iv_left);
        click(R.id.phone_login);
        type(R.id.verify_phone_num, "23900000005");
        click(R.id.verify_btn_make_sure);
        assertEquals("请输入正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
        type(R.id.verify_phone_num, "13900000005");
        type(R.id.verify_mima, "12345");
        click(R.id.verify_btn_make_sure);
        assertEquals("密码长度为6~16位!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginPhoneFragment);
        click(R.id.iv_left);
        assertTrue(shown() instanceof LoginAllFragment);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());
    }
}
