package com.ralrinex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.ServerTestBase;
import com.ralrinex.library.ViewIds;
import com.ralrinex.share.wxapi.ShareConfig;
import com.ralrinex.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share screen, feedback and the web page, opened as the app opens them (the share
 * dialog after a call, the account tab) in the app started from its manifest, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFeedbackWebJobsTest extends ServerTestBase {
    private MainActivity main;
    private String uid;

    @Before
    public void callLog() {
    }

    /** Logs in on the stand-in, then opens the main screen as the app does after login. */
    private MainActivity openMain(Intent intent, String phone) throws Exception {
        uid = register(phone, "pw");
        AppSettings.setLoginId(activity, uid);
        return main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps an account-tab row and starts the screen it asks for. */
    private <T extends Activity> T openFromAccountTab(Class<T> type, int row) throws Exception {
        if (main == null) {
            openMain(null, "13800001501");
        }
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(0)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void restoreSession() {
        RequestParams.setSession(uid, new UserDao().queryOne("account", uid).getPassword());
    }

    private static Object thumbnail(WXEntryActivity share) throws Exception {
        java.lang.reflect.Field f = WXEntryActivity.class.getDeclaredField("thumbnail");
        f.setAccessible(true);
        return f.get(share);
    }

    /** The last shown dialog holding the view (with the text, when one is given). */
    private static Dialog shownDialog(int id, String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(id);
            found = v != null && (text == null || text.equals(((TextView) v).getText().toString())) ? d : found;
        }
        return found;
    }

    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String customToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toastText)).getText().toString();
    }

    @Test
    public void shareDialogAfterACallOpensTheShareScreenPerTarget() throws Exception {
        openMain(new Intent().putExtra("CALL_STATE", 2), "13800001502");
        final AppDataDao dao = new AppDataDao();
        await(() -> dao.containsData("share_picurl"));
        Dialog dialog = shownDialog(R.id.iv_share_qq, null);
        List<Intent> started = new ArrayList<Intent>();
        for (int id : new int[] { R.id.iv_share_qq, R.id.iv_share_weixin, R.id.iv_share_weibo, R.id.iv_share_circle }) {
            dialog.findViewById(id).performClick();
            started.add(shadowOf(main).getNextStartedActivity());
        }
        assertTrue(!dialog.isShowing());
        // Once a day: the next call's end shows no dialog.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CALL_STATE", 2)).setup();
        assertEquals(dialog, shownDialog(R.id.iv_share_qq, null));
        for (int i = 0; i < 4; i++) {
            assertEquals(WXEntryActivity.class.getName(), started.get(i).getComponent().getClassName());
            assertEquals(i, started.get(i).getIntExtra("INDEX", -1));
        }
        // QQ shares the stored texts at once; the thumbnail comes from the stored picture.
        final WXEntryActivity qq = Robolectric.buildActivity(WXEntryActivity.class, started.get(0)).setup().get();
        assertEquals("Ralrinex 免费电话", ShareConfig.title);
        assertEquals(base + "/android/about.html", ShareConfig.url);
        await(() -> thumbnail(qq) != null);
        // No Weibo app stands behind the stand-in: its download listener is registered, nothing shows.
        Robolectric.buildActivity(WXEntryActivity.class, started.get(2)).setup();
        assertNull(ShadowToast.getLatestToast());
        // No WeChat app stands behind the stand-in.
        Robolectric.buildActivity(WXEntryActivity.class, started.get(1)).setup();
        assertEquals("您还未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(WXEntryActivity.class, started.get(3)).setup();
        assertEquals("低版本微信,不支持分享到朋友圈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenFetchesMissingTextsThenSendsTheSms() throws Exception {
        openMain(null, "13800001503");
        // The texts autoLogin stored are gone (as after a failed fetch).
        final AppDataDao dao = new AppDataDao();
        await(() -> dao.containsData("share_picurl"));
        dao.delete(dao.query());
        final WXEntryActivity share = openFromAccountTab(WXEntryActivity.class, R.id.account_share_shuobar);
        assertNull(ShareConfig.title);
        // A refused fetch shows the server's message, and the next tap fetches again.
        RequestParams.setSession(uid, "stale");
        share.findViewById(R.id.shared_sms).performClick();
        assertEquals("正在获取分享内容,稍后重试~", ShadowToast.getTextOfLatestToast());
        await(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(share).getNextStartedActivity());

        restoreSession();
        share.findViewById(R.id.shared_sms).performClick();
        final Intent[] sent = { null };
        await(() -> sent[0] != null || (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
        Intent sms = sent[0];
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("我在用 Ralrinex 打免费电话,你也来试试" + base + "/android/about.html", sms.getStringExtra("sms_body"));
        await(() -> thumbnail(share) != null);
    }

    @Test
    public void serviceRepliesShowTheirToasts() throws Exception {
        WXEntryActivity share = openFromAccountTab(WXEntryActivity.class, R.id.account_share_shuobar);
        List<String> shown = new ArrayList<String>();
        for (int code : new int[] { BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED }) {
            BaseResp resp = new BaseResp() { };
            resp.errCode = code;
            share.onResp(resp);
            shown.add(ShadowToast.getTextOfLatestToast());
        }
        for (int code = 0; code < 3; code++) {
            BaseResponse resp = new BaseResponse();
            resp.errCode = code;
            resp.errMsg = "网络异常";
            share.onResponse(resp);
            shown.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList("分享成功", "取消分享", "分享失败", "分享成功", "取消分享", "分享失败:网络异常"), shown);
    }

    @Test
    public void feedbackChecksItsFieldsThenStoresTheSuggestionAndCloses() throws Exception {
        SuggestionActivity feedback = openFromAccountTab(SuggestionActivity.class, R.id.account_feed_back);
        EditText content = (EditText) feedback.findViewById(R.id.et_suggestion);
        EditText email = (EditText) feedback.findViewById(R.id.et_email);
        View submit = feedback.findViewById(R.id.btn_submit);
        // Blank content and a bad email: both checks speak on one tap, nothing is sent.
        content.setText("  ");
        email.setText("no-mail");
        submit.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入正确的邮箱地址", customToast());
        content.setText("通话很清晰");
        submit.performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        // The server's refusal is shown and the screen stays.
        email.setText("");
        RequestParams.setSession(uid, "stale");
        submit.performClick();
        await(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.suggestions());

        restoreSession();
        submit.performClick();
        await(() -> shownDialog(ViewIds.detailView, "提交成功,感谢您的支持!") != null);
        assertEquals(1, server.suggestions());
        Dialog done = shownDialog(ViewIds.detailView, "提交成功,感谢您的支持!");
        assertTrue(!feedback.isFinishing());
        done.findViewById(ViewIds.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void webPageCarriesTheSessionKeepsLinksAndDownloadsAndGoesBackThroughItsHistory() throws Exception {
        MoreWebViewActivity page = openFromAccountTab(MoreWebViewActivity.class, R.id.account_about_shuobar);
        assertEquals(page.getString(R.string.account_about_shuobar_str), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.account_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "/android/about.html?&Flag=100000&"));
        assertTrue(url, url.contains("&Suid=" + uid + "&Skey="));
        // A link opens in the same page.
        String link = base + "/android/msg.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // A download goes to the system.
        shadowOf(web).getDownloadListener().onDownloadStart(base + "/files/ledger.apk", "", "", "application/octet-stream", 139);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, base + "/files/ledger.apk"), Arrays.asList(view.getAction(), view.getDataString()));
        // Back goes to the previous page first, then leaves the screen.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(link);
        pressBack(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }
}
