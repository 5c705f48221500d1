package com.ralrinex.client.contact;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.ralrinex.client.db.BaseDao;
import com.ralrinex.client.db.ContactEmail;
import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.db.ContactNumber;
import com.ralrinex.client.entity.UploadContactInf;
import com.ralrinex.client.task.ImportBooksTask;
import com.ralrinex.client.task.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Singleton that holds the contact lists, receives the contacts loader callbacks, and serves as
 * the pinyin comparator for sorting loaded contacts.
 */
public class ContactManager extends BaseDao<ContactEntity> implements LoaderCallbacks, Comparator {

    static ContactManager instance = new ContactManager();
    ContactListener listener;
    List<ContactEntity> pendingDeleteContacts;
    List<ContactEntity> deletedContacts;
    List<ContactEntity> allContacts = new ArrayList<ContactEntity>();
    Map<Integer, ContactEntity> specialContacts = new HashMap<Integer, ContactEntity>();
    Map<Long, Long> dbVersions = new HashMap<Long, Long>();
    Map<Long, Long> currentVersions = new HashMap<Long, Long>();
    private boolean initialized = false;
    ContactAdapter contactAdapter;
    List<ContactEntity> displayedContacts = new ArrayList<ContactEntity>();
    boolean loading = false;
    boolean firstLoad = true;
    boolean dataReady = false;
    Context context;
    Handler handler = new ContactHandler(this);

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return instance;
    }

    /**
     * Returns the first pinyin character of the displayed contact at index. An out-of-range index
     * returns '@', the same character that marks special entries.
     */
    public final char getInitialAt(int index) {

        if (index < 0 || index >= this.displayedContacts.size()) {
            return '@';
        }
        return this.displayedContacts.get(index).getPinyin().charAt(0);
    }

    /**
     * Scans the displayed list in order and returns the first contact whose pinyin starts with
     * initial, ignoring case, or -1. Because initial is compared with a one-character string, a
     * longer initial never matches.
     */
    public final int indexOfInitial(String initial) {

        for (int i = 0; i < this.displayedContacts.size(); i++) {
            if (initial.equalsIgnoreCase(String.valueOf(this.displayedContacts.get(i).getPinyin().charAt(0)))) {
                return i;
            }
        }

        return -1;
    }

    public final List<ContactEntity> getPendingDeleteContacts() {
        return this.pendingDeleteContacts;
    }

    /**
     * Only the first call has any effect, so later contexts are ignored. It loads the stored rows
     * matching field_contact_delete "0" together with their foreign info.
     */
    @SuppressWarnings("unchecked") public final void init(Context context) {

        if (!this.initialized) {
            this.context = context;
            this.initialized = true;
            this.pendingDeleteContacts = this.query("field_contact_delete", "0");
            Iterator iterator = this.pendingDeleteContacts.iterator();

            while (iterator.hasNext()) {
                ContactEntity contact = (ContactEntity) iterator.next();
                contact.searchForeignInfo();
            }

        }
    }

    /**
     * Builds the upload from the displayed list, so special entries are skipped by toUploadJson.
     * Auth parameters are added before the task runs.
     */
    public final void upload(Handler handler) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String json = toUploadJson(this.displayedContacts);
        params.add(new BasicNameValuePair("Books", json));
        RequestParams.addAuthParams(params);
        (new ImportBooksTask(this.context, handler, params)).run();
    }

    public final void bindListView(ListView view) {
        // The adapter shares the displayedContacts list object, so the load task's clear/addAll on
        // it followed by notifyDataSetChanged is enough to refresh the view.
        this.contactAdapter = new ContactAdapter(this.context, this.displayedContacts);
        view.setAdapter(this.contactAdapter);
    }

    public final void setListener(ContactListener listener) {
        this.listener = listener;
    }

    public final void refreshPhones(ContactEntity contact) {
        PhoneLoader.loadPhones(this.context, contact);
    }

    /**
     * A pinyin starting with '@' marks a special entry: filter, markFirstLetters and upload skip
     * it, and every load inserts it at the head of the list. Because the map key is fixed, a
     * second call replaces the first entry.
     */
    public final void addSpecialEntry(String name, Bitmap photo) {

        ContactEntity entity = new ContactEntity();
        entity.setName(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        entity.setImage(out.toByteArray());
        entity.setPinyin("@386610");
        this.specialContacts.put(386610, entity);
    }

    public final List<ContactEntity> getDisplayedContacts() {
        return this.displayedContacts;
    }

    /**
     * A null constraint restores the full list with section headers. Otherwise a contact matches
     * on pinyin or name, then phone number substring, then email, and is added at most once. The
     * search always runs over displayedContacts, never over a previous result. contactAdapter must
     * already be bound.
     */
    public final void filter(String constraint) {

        if (constraint != null) {
            List<ContactEntity> filtered = new ArrayList<ContactEntity>();

            Iterator iterator = this.displayedContacts.iterator();

            while (iterator.hasNext()) {

                ContactEntity contact = (ContactEntity) iterator.next();
                if (contact.getPinyin().charAt(0) != '@') {
                    String templatePy = contact.getPinyin();
                    String templateName = contact.getName();
                    // The constraint is lowercased, so phone numbers are also matched against the
                    // lowercased text.
                    constraint = constraint.toLowerCase();
                    if (templatePy.toLowerCase().indexOf(constraint) != -1 || templateName.toLowerCase().indexOf(constraint) != -1) {
                        filtered.add(contact);
                    } else {

                        boolean phoneMath = false;
                        Iterator i2 = contact.getNumbers().iterator();

                        while (i2.hasNext()) {
                            ContactNumber number = (ContactNumber) i2.next();
                            if (number.getNumber().indexOf(constraint) != -1) {
                                phoneMath = true;
                                filtered.add(contact);
                                break;
                            }
                        }

                        if (!phoneMath) {
                            i2 = contact.getEmails().iterator();

                            while (i2.hasNext()) {
                                ContactEmail email = (ContactEmail) i2.next();
                                if (email.getEmail().toLowerCase().indexOf(constraint) != -1) {
                                    filtered.add(contact);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            this.contactAdapter.setFilteredData(filtered);
        } else {
            this.contactAdapter.setAllData(this.displayedContacts);
        }

    }

    /**
     * Flags the first contact of each run of equal initials, so the list must already be sorted by
     * pinyin. For example, pinyin "an", "ai", "bo" gives true, false, true. Entries starting with
     * '@' (char 64) never get a flag, and flags are only ever set, never cleared.
     */
    public static void markFirstLetters(List<ContactEntity> allContacts) {
        char prefix = 0;
        Iterator iterator = allContacts.iterator();

        while (iterator.hasNext()) {
            ContactEntity contact = (ContactEntity) iterator.next();
            if (contact.getPinyin().charAt(0) != prefix && contact.getPinyin().charAt(0) != 64) {
                contact.setFrist(true);
                prefix = contact.getPinyin().charAt(0);
            }
        }
    }

    /**
     * Produces one entry per non-special contact, made of the UTF-8 URL-encoded name and only its
     * first number. UTF-8 is a standard charset on every Java platform.
     */
    private static String toUploadJson(List<ContactEntity> displayedContacts) {

        List<UploadContactInf> infList = new ArrayList<UploadContactInf>();
        Iterator iterator = displayedContacts.iterator();

        while (iterator.hasNext()) {

            ContactEntity contact = (ContactEntity) iterator.next();
            if (contact.getPinyin().charAt(0) != 64) {
                try {
                    infList.add(new UploadContactInf(URLEncoder.encode(contact.getName(), "utf-8"), ((ContactNumber) contact.getNumbers().get(0)).getNumber()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return (new Gson()).toJson(infList);
    }

    /**
     * Uses String.compareTo, so the order is case-sensitive and follows UTF-16 code units.
     */
    @Override
    public int compare(Object lhs, Object rhs) {

        ContactEntity contactA = (ContactEntity) lhs;
        ContactEntity contactB = (ContactEntity) rhs;
        return contactA.getPinyin().compareTo(contactB.getPinyin());
    }

    public final boolean isDataReady() {
        return this.dataReady;
    }

    /**
     * Applies the whole diff in one ActiveAndroid transaction. If anything throws, endTransaction
     * runs without setTransactionSuccessful and every write is rolled back. The "append" case
     * saves the fresh copy, "delete" flags and saves the stored row, and "update" deletes the
     * stored row and then saves the fresh copy.
     */
    boolean applyChanges(Map<Long, String> changedContacts) {

        try {
            ActiveAndroid.beginTransaction();
            Iterator iterator = changedContacts.keySet().iterator();

            while (iterator.hasNext()) {

                Long contactId = (Long) iterator.next();
                String opType = changedContacts.get(contactId);

                ContactEntity contact;
                Iterator contactIterator;
                switch (opType) {
                    case "append":
                        contactIterator = this.displayedContacts.iterator();

                        while (contactIterator.hasNext()) {
                            contact = (ContactEntity) contactIterator.next();
                            if (contact.getContactId() == contactId.longValue()) {
                                contact.mSave();
                                break;
                            }
                        }
                        break;

                    case "delete":
                        contact = null;
                        contactIterator = this.deletedContacts.iterator();

                        while (contactIterator.hasNext()) {
                            ContactEntity entity = (ContactEntity) contactIterator.next();
                            if (entity.getContactId() == contactId.longValue()) {
                                contact = entity;
                                break;
                            }
                        }
                        contact.setDelete(true);
                        contact.searchForeignInfo();
                        contact.mSave();
                        break;

                    case "update":
                        contact = null;
                        contactIterator = this.deletedContacts.iterator();

                        while (contactIterator.hasNext()) {
                            ContactEntity deleted = (ContactEntity) contactIterator.next();
                            if (deleted.getContactId() == contactId.longValue()) {
                                contact = deleted;
                                break;
                            }
                        }

                        if (contact != null) {
                            contact.searchForeignInfo();
                            contact.mDelete();
                        }

                        contactIterator = this.displayedContacts.iterator();

                        while (contactIterator.hasNext()) {
                            contact = (ContactEntity) contactIterator.next();
                            if (contact.getContactId() == contactId.longValue()) {
                                contact.mSave();
                                break;
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            ActiveAndroid.setTransactionSuccessful();
            return true;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Only contacts with a non-empty display name and at least one phone number are loaded. The
     * localized name order is later replaced by a pinyin sort.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return new CursorLoader(this.context, ContactsContract.Contacts.CONTENT_URI, new String[]{ "_id", "display_name", "photo_id" }, "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != ''" + " ))", null, "display_name COLLATE LOCALIZED ASC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        Cursor cursor = (Cursor) data;
        // The class lock plus the loading flag ensure that only one load task runs at a time;
        // onPostExecute resets the flag. An empty cursor is ignored after the first load, so it
        // cannot replace a populated list.
        synchronized (ContactManager.class) {
            if (this.loading) {
                return;
            }

            if (cursor == null) {
                return;
            }

            if (cursor.getCount() == 0 && !this.firstLoad) {
                return;
            }

            if (this.listener != null) {
                this.listener.updateProgress(0, false);
            }

            this.loading = true;
        }

        (new LoadContactsTask(this, cursor)).execute();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
