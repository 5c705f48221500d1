package com.ralrinex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.db.ContactNumber;
import com.ralrinex.client.init.AttributionInitTask;
import com.ralrinex.client.task.ServerTestBase;
import com.ralrinex.client.ui.items.CallLogItem;
import com.ralrinex.client.util.AppConfig;
import com.ralrinex.library.ViewIds;
import com.ralrinex.library.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The dial tab: the app starts from its manifest (ApplicationContext), the splash routes a
 * user registered on the stand-in server to MainActivity, and tab 0 (CallFragment) runs over a call
 * log provider.
 */
@RunWith(RobolectricTestRunner.class)
public class DialTabJobsTest extends ServerTestBase {
    private static int phones;

    @Before
    public void logIn() throws Exception {
        // The app's start copies the number-location data into its files; Robolectric gives each
        // test a new data folder but keeps static state, so the start's task (once per process) is
        // run again here.
        new AttributionInitTask(RuntimeEnvironment.getApplication()).run();
        // Likewise the contacts singleton starts over, as in a fresh process.
        ReflectionHelpers.setStaticField(ContactManager.class, "instance", ReflectionHelpers.callConstructor(ContactManager.class));
        ContactManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppSettings.setLogin(activity);
        AppSettings.setLoginId(activity, register("1390000" + (1000 + phones++), ""));
    }

    static void call(String number, String name, int type, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, 75);
        v.put(CallLog.Calls.NEW, 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Launches the app as Android does; the splash sends a logged-in user to MainActivity, tab 0. */
    CallFragment openDialTab() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final CallFragment f = (CallFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CallFragment.class.toString());
        await(() -> f.adapter != null && f.adapter.getCount() > 0);
        return f;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(CallFragment f, int position) {
        ListView list = (ListView) f.getView().findViewById(R.id.lv_calllog);
        return f.adapter.getView(position, null, list);
    }

    /** Taps the keypad's digit keys (found by their tags) for each character. */
    static void type(CallFragment f, String digits) {
        for (char c : digits.toCharArray()) {
            f.keyboardFragment.getView().findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    @Test
    public void callLogListMergesRunsOfOneNumber() throws Exception {
        System.out.println("ORDER callLog");
        long now = System.currentTimeMillis();
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, now - 60000);
        call("02012345678", "张三丰", CallLog.Calls.OUTGOING_TYPE, now - 120000);
        call("13800138000", "", CallLog.Calls.INCOMING_TYPE, now - 3600000);
        call("-2", "", CallLog.Calls.INCOMING_TYPE, now);
        call("02099999999", "", CallLog.Calls.VOICEMAIL_TYPE, now);
        CallFragment f = openDialTab();
        assertEquals(2, f.adapter.getCount());
        View first = row(f, 0);
        assertEquals("13800138000", text(first, R.id.tv_call_logs_name));
        assertEquals("(2)", text(first, R.id.tv_call_logs_callTotal));
        View second = row(f, 1);
        assertEquals("张三丰", text(second, R.id.tv_call_logs_name));
        assertEquals("02012345678", text(second, R.id.tv_call_logs_pn));
        assertEquals("", text(second, R.id.tv_call_logs_callTotal));
        await(() -> text(first, R.id.tv_locale).equals("北京"));
    }

    @Test
    public void keypadTypesLocatesSearchesAddsContactsAndHides() throws Exception {
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
        CallFragment f = openDialTab();
        View pad = f.keyboardFragment.getView();
        View tabBar = f.getActivity().findViewById(R.id.ll_bottom);
        type(f, "138001");
        assertEquals(View.GONE, pad.findViewById(R.id.tv_location).getVisibility());
        assertEquals(View.GONE, tabBar.getVisibility());
        type(f, "3");
        assertEquals("北京", text(pad, R.id.tv_location));
        assertEquals("1380013", text(f.getView(), R.id.tv_title));
        assertEquals(40, shadowOf((Vibrator) f.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // no contact matches: the list gives way to the add-contact view
        assertEquals(View.VISIBLE, pad.findViewById(R.id.ll_empty).getVisibility());
        pad.findViewById(R.id.ll_addcontact_new).performClick();
        Intent insert = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        assertEquals("1380013", insert.getStringExtra("phone"));
        pad.findViewById(R.id.ll_addcontact_old).performClick();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, shadowOf(f.getActivity()).getNextStartedActivity().getAction());
        pad.findViewById(R.id.ll_keyboard_xall).performClick();
        assertEquals("138001", text(f.getView(), R.id.tv_title));
        pad.findViewById(R.id.ll_keyboard_xall).performLongClick();
        assertEquals("", text(f.getView(), R.id.tv_title));
        assertTrue(f.adapter.getItem(0) instanceof CallLogItem);

        // a contact kept from the last run is found by its number
        ContactEntity wang = new ContactEntity();
        wang.setName("王五");
        wang.setPinyin("WANGWU");
        wang.setNumbers(new ArrayList<ContactNumber>(Arrays.asList(new ContactNumber("02012345678", 2))));
        List<ContactEntity> kept = ContactManager.getInstance().getPendingDeleteContacts();
        kept.add(wang);
        try {
            type(f, "2012");
        } finally {
            kept.remove(wang);
        }
        assertEquals(View.INVISIBLE, pad.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("王五", text(row(f, 0), R.id.tv_name));
        assertEquals("0" + "2012" + "345678", text(row(f, 0), R.id.tv_contact_pn));

        pad.findViewById(R.id.ll_keyboard_hide).performClick();
        assertEquals(View.GONE, pad.findViewById(R.id.ll_keyboard).getVisibility());
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        ((ViewGroup) ((ViewGroup) tabBar).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.ll_keyboard).getVisibility());
    }

    @Test
    public void tappingARowOpensItsDetailWhoseMenuDeletesTheNumbersCalls() throws Exception {
        long now = System.currentTimeMillis();
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, now);
        call("13800138000", "", CallLog.Calls.OUTGOING_TYPE, now - 60000);
        CallFragment f = openDialTab();
        ListView list = (ListView) f.getView().findViewById(R.id.lv_calllog);
        list.performItemClick(row(f, 0), 0, 0);
        Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CalllogDetailActivity.class.getName(), open.getComponent().getClassName());
        CalllogDetailActivity detail = Robolectric.buildActivity(CalllogDetailActivity.class, open).setup().get();
        ListView calls = (ListView) detail.findViewById(R.id.lv_calllog_detail);
        assertEquals(2, calls.getAdapter().getCount());
        View missed = calls.getAdapter().getView(0, null, calls);
        View outgoing = calls.getAdapter().getView(1, null, calls);
        assertEquals(Color.RED, ((TextView) missed.findViewById(R.id.tv_duration)).getCurrentTextColor());
        assertEquals(DateUtil.formatDate(new Date(now - 60000)), text(outgoing, R.id.tv_date));
        detail.findViewById(R.id.tv_right).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(ViewIds.secondaryButton).performClick();
        assertTrue(detail.isFinishing());
        await(() -> f.adapter.getCount() == 0);
    }

    @Test
    public void longPressMenuCallsDeletesAndAddsToContacts() throws Exception {
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
        call("02012345678", "张三丰", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 1000);
        CallFragment f = openDialTab();
        ListView list = (ListView) f.getView().findViewById(R.id.lv_calllog);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(f, 1), 1, 1));
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, menu.getItems().length);
        list.getOnItemLongClickListener().onItemLongClick(list, row(f, 0), 0, 0);
        menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, menu.getItems().length);
        menu.clickOnItem(2);
        assertEquals("android.intent.action.INSERT", shadowOf(f.getActivity()).getNextStartedActivity().getAction());
        list.getOnItemLongClickListener().onItemLongClick(list, row(f, 0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> f.adapter.getCount() == 1);
        assertEquals("张三丰", text(row(f, 0), R.id.tv_call_logs_name));
    }

    @Test
    public void placeCallStartsTheCallScreenOnlyForElevenDigitsLeftByNormalizing() throws Exception {
        // normalizePhone's blanked prefixes cut 8 characters, so only a 19-digit entry is called
        call("1234567813800138000", "李四", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis());
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 1000);
        CallFragment f = openDialTab();
        row(f, 1).findViewById(R.id.ll_calllog_to).performClick();
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        row(f, 0).findViewById(R.id.ll_calllog_to).performClick();
        Intent call = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CallToHerActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("PHONE"));
        assertEquals("李四", call.getStringExtra("NAME"));
        type(f, "1380013800013800");
        f.keyboardFragment.getView().findViewById(R.id.ll_calllogs_call).performClick();
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    @Test
    public void bannerAdIsDownloadedShownAndOpensItsLink() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
        CallFragment f = openDialTab();
        await(() -> new AppDataDao().getData("first_ad_link") != null && f.topAdImage.getLayoutParams().height > 0);
        assertTrue(new File(new AppDataDao().getData("first_ad_file")).exists());
        assertEquals((int) (f.getResources().getDisplayMetrics().widthPixels / 6.3), f.topAdImage.getLayoutParams().height);
        f.topAdImage.performClick();
        Intent web = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(MoreWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(new AppDataDao().getData("first_ad_link"), web.getStringExtra("url"));
    }

    @Test
    public void newUserIconShowsOnceMyInfoSaysNew() throws Exception {
        // My info is asked once per process, at the first auto-login; a new registration is new ('1').
        ReflectionHelpers.setStaticField(AppConfig.class, "initialized", false);
        call("13800138000", "", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
        openDialTab();
        await(AppConfig::isNewFlag);
        // The main screen made after the reply (the splash's next start opens it) shows the icon.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialTab = main.getSupportFragmentManager().findFragmentByTag(CallFragment.class.toString()).getView();
        assertEquals(View.VISIBLE, dialTab.findViewById(R.id.iv_newuser).getVisibility());
    }
}
