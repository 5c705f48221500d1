package com.ralrinex.client.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private final UserDao dao = new UserDao();

    @Before
    public void open() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    private static User user(String account, String nickName) {
        User user = new User();
        user.setAccount(account);
        user.setNickName(nickName);
        return user;
    }

    @Test
    public void savesQueriesUpdatesAndDeletesByColumn() {
        User saved = user("1001", "ann");
        dao.add(saved);
        dao.add(user("1002", "bob"));
        assertEquals("ann", dao.queryOne("account", "1001").getNickName());

        dao.update("account", "1001", "nickname", "amy");
        assertEquals("amy", dao.queryOne("account", "1001").getNickName());
        saved.setPhoneNumber("555");
        dao.update(saved);
        assertEquals(2, dao.query().size());
        assertEquals("555", dao.queryOne("account", "1001").getPhoneNumber());

        // Repeated conditions must all hold.
        assertEquals(0, dao.query(new String[] { "account", "nickname" },
                new String[] { "1001", "bob" }).size());
        assertEquals(1, dao.query(new String[] { "account", "nickname" },
                new String[] { "1002", "bob" }).size());

        dao.delete("account", "1001");
        assertNull(dao.queryOne("account", "1001"));
        assertEquals("bob", dao.queryOne().getNickName());
    }

    @Test
    public void listIsSavedWholeOrNotAtAll() {
        try {
            // The second user breaks the unique account, so the transaction is never marked.
            dao.add(Arrays.asList(user("1001", "ann"), user("1001", "bob")));
            fail();
        } catch (SQLiteException expected) {
        }
        assertTrue(dao.query().isEmpty());
    }

    @Test
    public void contactKeepsItsNumbersThroughTheForeignKey() {
        ContactEntity contact = new ContactEntity();
        contact.setContactId(7);
        ContactNumber number = new ContactNumber("555", 2);
        number.setConract(contact);
        contact.setNumbers(Arrays.asList(number));
        contact.mSave();

        contact.setNumbers(null);
        contact.searchForeignInfo();
        assertEquals("555", contact.getNumbers().get(0).getNumber());
        assertEquals(7, contact.getNumbers().get(0).getConract().getContactId());
    }
}
