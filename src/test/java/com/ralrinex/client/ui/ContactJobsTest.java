package com.ralrinex.client.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.task.ServerTestBase;
import com.ralrinex.client.widget.FloatingBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The contacts tab (MainActivity tab 1) as a logged-in user opens it, over the contacts of a
 * stand-in provider and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends ServerTestBase {
    private static final String[] NAMES = { "bob", "Anna", "carl", "张三", "dan", "ann", "fay", "gus", "hal", "ida", "jo",
            "kim", "lu", "max", "ned", "oz", "pam", "quin", "ray", "sam", "tom", "uma", "val", "wes", "xia", "yan", "zed" };
    private String uid;
    private MainActivity main;
    private ContactManager manager;
    private ListView list;
    private ContactFragment tab;

    private void put(String path, Object... nameValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < nameValues.length; i += 2) {
            v.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
        }
        activity.getContentResolver().insert(ContactsContract.AUTHORITY_URI.buildUpon().appendEncodedPath(path).build(), v);
    }

    @Before
    public void openTab() throws Exception {
        // A fresh process: the singleton starts over, and the app's start initialises it.
        ReflectionHelpers.setStaticField(ContactManager.class, "instance", ReflectionHelpers.callConstructor(ContactManager.class));
        manager = ContactManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        for (int id = 1; id <= NAMES.length; id++) {
            put("contacts", "_id", id, "display_name", NAMES[id - 1], "has_phone_number", 1);
            put("raw_contacts", "contact_id", id, "version", 1);
            put("data/phones", "contact_id", id, "data1", id == 1 ? "138-0000 0001" : "" + (13800000000L + id), "data2", 2);
        }
        put("data/emails", "contact_id", 5, "data1", "Dan@Mail.example", "data2", 1);
        uid = register("13800000090", "pw");
        AppSettings.setLoginId(activity, uid);
        AppSettings.setLogin(activity);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(1).performClick();
        // The tab opens; its loader's reply waits for the main looper.
        main.getSupportFragmentManager().executePendingTransactions();
        tab = (ContactFragment) main.getSupportFragmentManager().findFragmentByTag(ContactFragment.class.toString());
        list = tab.contactList;
    }

    private void awaitLoad() throws Exception {
        await(() -> manager.isDataReady() && !(Boolean) ReflectionHelpers.getField(manager, "loading"));
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ContactEntity) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void theTabLoadsSortsAndStoresTheContacts() throws Exception {
        awaitLoad();
        assertEquals("搜索27位联系人", tab.searchBox.getHint().toString());
        List<String> names = names();
        // Sorted by the pinyin index; a name that is not a Latin letter comes first under '#'.
        assertEquals("[张三, ann, Anna, bob, carl]", names.subList(0, 5).toString());
        // The first contact of each initial carries the section letter.
        List<Boolean> first = new ArrayList<Boolean>();
        for (int i = 0; i < 4; i++) {
            first.add(((ContactEntity) list.getAdapter().getItem(i)).isFrist());
        }
        assertEquals("[true, true, false, true]", first.toString());
        assertFalse(tab.loadingDialog.isShowing());
        List<ContactEntity> stored = manager.query("field_contact_delete", "0");
        assertEquals(27, stored.size());
        stored.get(0).searchForeignInfo();
        assertEquals(1, stored.get(0).getNumbers().size());
    }

    @Test
    public void theLetterBarJumpsAndTheScrollMovesIt() throws Exception {
        awaitLoad();
        shadowOf(main.getMainLooper()).idle();
        FloatingBar bar = tab.floatingBar;
        float y = bar.getHeight() * (2 + 'S' - 'A' + 0.5f) / FloatingBar.INDEX_LABELS.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("sam", names().get(list.getFirstVisiblePosition()));
        list.setSelection(0);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, (int) ReflectionHelpers.getField(bar, "selectedIndex"));
        list.setSelection(3);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2 + 'B' - 'A', (int) ReflectionHelpers.getField(bar, "selectedIndex"));
    }

    @Test
    public void searchMatchesNameNumberOrEmail() throws Exception {
        awaitLoad();
        EditText box = tab.searchBox;
        box.setText("AN");
        assertEquals("[ann, Anna, dan, yan]", names().toString());
        box.setText("13800000001");
        assertEquals("[bob]", names().toString());
        box.setText("mail.example");
        assertEquals("[dan]", names().toString());
        box.setText("");
        assertEquals(27, names().size());
    }

    @Test
    public void aTapCallsTheContactsFirstNumber() throws Exception {
        awaitLoad();
        int bob = names().indexOf("bob");
        list.performItemClick(null, bob, bob);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallToHerActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800000001", call.getStringExtra("PHONE"));
        assertEquals("bob", call.getStringExtra("NAME"));
    }

    private void upload() {
        main.findViewById(R.id.btn_contact_menu).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
    }

    @Test
    public void theMenuUploadsTheContacts() throws Exception {
        awaitLoad();
        upload();
        await(() -> "成功上传27个联系人".equals(ShadowToast.getTextOfLatestToast()));
        // The blocking dialog that the upload opened is closed by the reply.
        assertFalse(tab.contactAdapter.isShowing());
        assertEquals(27, server.contacts(uid).size());
        assertArrayEquals(new String[] { "张三", "13800000004" }, server.contacts(uid).get(0));
    }

    @Test
    public void anUploadAskedDuringTheLoadWaitsForTheNumbers() throws Exception {
        upload();
        await(() -> "成功上传27个联系人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", server.contacts(uid).get(3)[1]);
    }

    @Test
    public void theNextLoadStoresWhatChangedInTheProvider() throws Exception {
        awaitLoad();
        ContentValues v = new ContentValues();
        v.put("display_name", "Bobby");
        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, v, "_id=1", null);
        v = new ContentValues();
        v.put("version", 2);
        activity.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, v, "contact_id=1", null);
        v = new ContentValues();
        v.put("has_phone_number", 0);
        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, v, "_id=3", null);
        put("contacts", "_id", 40, "display_name", "amy", "has_phone_number", 1);
        put("raw_contacts", "contact_id", 40, "version", 1);
        // The list is read only between loads: a load rewrites it on its own thread.
        await(() -> !(Boolean) ReflectionHelpers.getField(manager, "loading") && names().contains("amy"));
        awaitLoad();
        assertTrue(names().contains("Bobby"));
        assertFalse(names().contains("carl"));
        assertEquals("Bobby", manager.queryOne("field_contact_id", "1").getName());
        assertEquals(2, manager.queryOne("field_contact_id", "1").getVersion());
        assertTrue(manager.queryOne("field_contact_id", "3").isDelete());
        assertEquals(27, manager.query("field_contact_delete", "0").size());
    }
}
