package com.ralrinex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.entity.Suite;
import com.ralrinex.client.task.LoginCheckRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.SendCodeTask;
import com.ralrinex.library.ViewIds;
import com.ralrinex.library.support.BaseHttpRequest;
import com.ralrinex.library.widget.LoadingDialog;
import com.ralrinex.standin.AppServer;
import com.ralrinex.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account tab and the VIP, service and payment screens, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppServer server;
    /** Only a test switches the stand-in's billing to paid. */
    private boolean paid;
    private final List<Object> replies = new ArrayList<Object>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            replies.add(m.obj);
        }
    };

    @Before
    public void start() throws Exception {
        server = new AppServer() {
            @Override
            protected boolean paid(String uid, String payWay) {
                return paid;
            }
        };
        System.setProperty("ralrinex.server.url", server.start(0));
    }

    @After
    public void stop() {
        System.clearProperty("ralrinex.server.url");
        server.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("not in time", done.call());
    }

    private Object send(BaseHttpRequest r) throws Exception {
        int before = replies.size();
        r.run();
        await(() -> replies.size() > before);
        return replies.get(before);
    }

    private static List<NameValuePair> params(String... nv) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < nv.length; i += 2) {
            list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
        }
        return list;
    }

    /**
     * Registers the phone with the app's requests and stores the login as the login screen does,
     * then opens the main screen as the splash does and its "more" tab (the account tab).
     */
    private MainActivity loggedIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        send(new SendCodeTask(host, handler, RequestParams.addBaseParams(params("Phone", phone, "Type", "phone_reg"))));
        String uid = (String) send(new LoginCheckRequest(host, handler, params("Phone", phone, "Password", "pw",
                "Code", server.code(phone), "Type", "phone_reg", "Device", "robo")));
        AppSettings.setTeaching(app); // the guide was seen before the login
        AppSettings.setLogin(app);
        AppSettings.setLoginId(app, uid);
        return accountTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MainActivity accountTab(MainActivity main) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(0);
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void awaitText(final Activity a, final int id, String expected) throws Exception {
        await(() -> a.findViewById(id) != null && expected.equals(text(a, id)));
    }

    /** Clicks the view and returns the intent of the screen it started. */
    private static Intent opened(Activity from, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks the view and starts the screen it opens, with the intent it sent. */
    private static <T extends Activity> T next(Activity from, View view, Class<T> screen) {
        Intent intent = opened(from, view);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, int id, Class<T> screen) {
        return next(from, from.findViewById(id), screen);
    }

    /** Clicks the dialog's second button (the confirming one: 确定, or its caller's 确认); replies wait until the looper idles. */
    private static void confirm() {
        TextView ok = ShadowDialog.getLatestDialog().findViewById(ViewIds.secondaryButton);
        assertTrue(ok.getText().toString(), Arrays.asList("确定", "确认").contains(ok.getText().toString()));
        ok.performClick();
    }

    private static void awaitToast(String text) throws Exception {
        await(() -> ShadowToast.getLatestToast() != null && text.equals(toastText()));
    }

    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView(), ViewIds.toastText);
    }

    @Test
    public void accountTabShowsTheProfileOpensEachEntryChecksTheVersionAndLogsOut() throws Exception {
        MainActivity main = loggedIn("13800000101");
        View tab = main.findViewById(R.id.account_version).getRootView();
        assertEquals(Arrays.asList("13800000101", "1.0", View.GONE), Arrays.asList(text(tab, R.id.account_userphone),
                text(tab, R.id.account_version), tab.findViewById(R.id.iv_header_red_point).getVisibility()));
        Object[][] entries = { { R.id.iv_header_icon, VipInfoActivity.class, null }, { R.id.iv_header_user_img, AccountActivity.class, null },
                { R.id.account_account, AccountActivity.class, null }, { R.id.account_open_vip_server, OpenServerActivity.class, null },
                { R.id.account_shop, MoreWebViewActivity.class, "exchange" }, { R.id.account_share_shuobar, WXEntryActivity.class, null },
                { R.id.account_earn_shuobi, TaskPointsActivity.class, null }, { R.id.account_msg_alert, MoreWebViewActivity.class, "msg" },
                { R.id.account_feed_back, SuggestionActivity.class, null }, { R.id.account_about_shuobar, MoreWebViewActivity.class, "about" } };
        for (Object[] e : entries) {
            Intent intent = opened(main, tab.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            if (e[2] != null) {
                assertEquals("http://www.voicecall.example/android/" + e[2] + ".html?", intent.getStringExtra("url"));
            }
        }

        // The version check: the stand-in offers version 2, so the update dialog shows.
        final Dialog before = ShadowDialog.getLatestDialog();
        tab.findViewById(R.id.account_check_new_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("修复已知问题", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Log out: 取消 keeps the session; 确定 clears the stored login and starts over at the splash, which goes to login.
        tab.findViewById(R.id.account_out_login).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消", text(ask.getWindow().getDecorView(), ViewIds.primaryButton));
        ask.findViewById(ViewIds.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.isLogin(main) && !ask.isShowing());
        tab.findViewById(R.id.account_out_login).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录?", text(ask.getWindow().getDecorView(), ViewIds.detailView));
        assertEquals("确定", text(ask.getWindow().getDecorView(), ViewIds.secondaryButton));
        Intent restart = opened(main, ask.findViewById(ViewIds.secondaryButton));
        await(() -> !AppSettings.isLogin(main));
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myAccountShowsBalanceAndServiceEndsAndOpensTheirSuites() throws Exception {
        AccountActivity account = next(loggedIn("13800000102"), R.id.account_account, AccountActivity.class);
        awaitText(account, R.id.tv_balance, "300");
        assertEquals(Arrays.asList("13800000102", "未开通", "未开通"), Arrays.asList(text(account, R.id.tv_number),
                text(account, R.id.tv_showtime_qx), text(account, R.id.tv_showtime)));
        Intent quxian = opened(account, account.findViewById(R.id.ll_setting_qdxs));
        Intent gaofeng = opened(account, account.findViewById(R.id.ll_setting_gftq));
        assertEquals(Arrays.asList("1", R.string.server_quxian_str, "2", R.string.server_gaofeng_str), Arrays.asList(quxian.getStringExtra("type"),
                quxian.getIntExtra("TITLE", 0), gaofeng.getStringExtra("type"), gaofeng.getIntExtra("TITLE", 0)));
    }

    @Test
    public void vipStatusWithoutTheServiceRefusesTheShowNumberSwitch() throws Exception {
        VipInfoActivity vip = next(loggedIn("13800000103"), R.id.iv_header_icon, VipInfoActivity.class);
        awaitText(vip, R.id.txt_isbuy_no, vip.getString(R.string.show_call_notip));
        assertEquals(Arrays.asList("未开通", "未开通"), Arrays.asList(text(vip, R.id.txt_etime_vip1), text(vip, R.id.txt_etime_vip2)));
        vip.findViewById(R.id.img_xianhao_state).performClick();
        awaitToast("您尚未开通该服务!");
    }

    @Test
    public void openServiceShowsItsTextsAndEachEntryListsItsSuitesToPay() throws Exception {
        OpenServerActivity open = next(loggedIn("13800000104"), R.id.account_open_vip_server, OpenServerActivity.class);
        awaitText(open, R.id.server_taocan_shuoming, "一次开通去显与高峰两项特权。");
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_vis).getVisibility());
        assertEquals("服务到期前5天会提醒您续费。", text(open, R.id.server_shuoming));
        int[][] entries = { { R.id.ll_server_quxian, R.string.server_quxian_str }, { R.id.ll_server_gaofeng, R.string.server_gaofeng_str },
                { R.id.ll_server_taocan, R.string.server_taocan_str } };
        for (int i = 0; i < 3; i++) {
            ChooseSuiteActivity choose = next(open, entries[i][0], ChooseSuiteActivity.class);
            awaitText(choose, R.id.tv_suite_subtitle, new String[] { "30天内呼叫对方显示您的号码", "30天内高峰时段优先接通", "90天去显与高峰特权" }[i]);
            assertEquals(choose.getString(entries[i][1]), text(choose, R.id.tv_title));
            assertEquals(1, ((ViewGroup) choose.findViewById(R.id.ll_suites_content)).getChildCount());
            Intent pay = opened(choose, choose.findViewById(R.id.btn_suite_buy));
            assertEquals(PrepaidTypeActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), ((Suite) pay.getSerializableExtra("SUITE")).getSid());
        }
    }

    /** Opens the pay-method screen for the suite of the service entry, as the suite list does. */
    private PrepaidTypeActivity payFor(String phone, int entry) throws Exception {
        OpenServerActivity open = next(loggedIn(phone), R.id.account_open_vip_server, OpenServerActivity.class);
        ChooseSuiteActivity choose = next(open, entry, ChooseSuiteActivity.class);
        await(() -> choose.findViewById(R.id.btn_suite_buy) != null);
        return next(choose, R.id.btn_suite_buy, PrepaidTypeActivity.class);
    }

    private static void addCard(PayCardsActivity cards, int item) {
        cards.findViewById(R.id.ll_add_cards).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void fill(View card, String number, String password) {
        ((EditText) card.findViewById(R.id.edt_card_num)).setText(number);
        ((EditText) card.findViewById(R.id.edt_card_passwd)).setText(password);
    }

    @Test
    public void cardsAddUpToThePriceAreCheckedAndTheUnpaidOrCancelledChargeShows() throws Exception {
        PrepaidTypeActivity type = payFor("13800000105", R.id.ll_server_taocan);
        PayCardsActivity cards = next(type, R.id.ll_cmcc, PayCardsActivity.class);
        Button submit = (Button) cards.findViewById(R.id.btn_submit);
        ViewGroup content = (ViewGroup) cards.findViewById(R.id.ll_cards_content);
        addCard(cards, 2); // 30 of the suite's 50
        assertEquals(Arrays.asList("30元", "请继续添加充值卡", false), Arrays.asList(text(cards, R.id.tv_cards_total),
                text(cards, R.id.tv_chose_card), submit.isEnabled()));
        // Of two 30 cards, deleting the tapped second keeps the first with what was typed in it.
        fill(content.getChildAt(0), "11111111", "");
        addCard(cards, 2);
        content.getChildAt(1).performClick();
        confirm();
        assertEquals(Arrays.asList(1, "11111111"), Arrays.asList(content.getChildCount(), text(content, R.id.edt_card_num)));
        addCard(cards, 0); // 100
        assertEquals(Arrays.asList("130元", true, View.GONE), Arrays.asList(text(cards, R.id.tv_cards_total), submit.isEnabled(),
                cards.findViewById(R.id.ll_add_cards).getVisibility()));
        // Removing the 30 card keeps the 100 card.
        content.getChildAt(0).performClick();
        confirm();
        assertEquals(Arrays.asList(1, "100", "100元"), Arrays.asList(content.getChildCount(), text(content, R.id.tv_card_money),
                text(cards, R.id.tv_cards_total)));

        // A number or password under 8 characters is refused before anything is sent.
        View card = content.getChildAt(0);
        for (String[] bad : new String[][] { { "1234567", "12345678" }, { "12345678", "1234567" } }) {
            fill(card, bad[0], bad[1]);
            submit.performClick();
            confirm();
            assertEquals("输入的号码必须超过8位数,请修改!", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        }
        fill(card, "12345678", "87654321");
        submit.performClick();
        confirm();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        awaitToast("支付未成功,请重试");

        // Back while paying asks first; confirming cancels the charge, twice in a row.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            submit.performClick();
            confirm();
            Dialog paying = ShadowDialog.getLatestDialog();
            paying.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("正在支付，是否取消?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.detailView));
            confirm();
            assertFalse(paying.isShowing());
            assertEquals(cards.getString(com.ralrinex.library.R.string.cancel_succ), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void alipayAndCurrencyChargesShowTheUnpaidReply() throws Exception {
        PrepaidTypeActivity type = payFor("13800000106", R.id.ll_server_quxian);
        PayAlipayActivity alipay = next(type, R.id.ll_alipay, PayAlipayActivity.class);
        assertEquals(Arrays.asList("13800000106", "去显服务", "10元"), Arrays.asList(text(alipay, R.id.tv_account),
                text(alipay, R.id.tv_suite), text(alipay, R.id.tv_money)));
        alipay.findViewById(R.id.btn_submit).performClick();
        awaitToast("支付未成功,请重试");

        ShadowToast.reset();
        type.findViewById(R.id.ll_bi).performClick();
        assertEquals("将扣除您100说币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.detailView));
        confirm();
        awaitToast("支付未成功,请重试");
    }

    /** The one test that switches the stand-in's billing to paid. */
    @Test
    public void paidChargesOpenTheServiceAndItsSwitch() throws Exception {
        paid = true;
        PrepaidTypeActivity type = payFor("13800000107", R.id.ll_server_quxian);
        // Alipay: the server's order goes to the Alipay stand-in, which answers unpaid.
        next(type, R.id.ll_alipay, PayAlipayActivity.class).findViewById(R.id.btn_submit).performClick();
        awaitToast("支付未完成,请重试!");
        // Currency.
        type.findViewById(R.id.ll_bi).performClick();
        confirm();
        awaitToast("支付提交成功!");
        // Cards: the accepted charge's notice returns to the main screen when it closes.
        PayCardsActivity cards = next(type, R.id.ll_union, PayCardsActivity.class);
        addCard(cards, 1);
        fill(((ViewGroup) cards.findViewById(R.id.ll_cards_content)).getChildAt(0), "12345678", "87654321");
        cards.findViewById(R.id.btn_submit).performClick();
        confirm();
        await(() -> ShadowDialog.getLatestDialog() instanceof AppRestartDialog);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(cards).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = accountTab(Robolectric.buildActivity(MainActivity.class, home).setup().get());
        VipInfoActivity vip = next(main, R.id.iv_header_icon, VipInfoActivity.class);
        awaitText(vip, R.id.txt_isbuy_no, vip.getString(R.string.show_call_intro));
        assertEquals(10, text(vip, R.id.txt_etime_vip1).length());
        vip.findViewById(R.id.img_xianhao_state).performClick();
        awaitText(vip, R.id.txt_isbuy_no, vip.getString(R.string.show_call_isbuy));
    }
}
