package com.ralrinex.client.contact;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.ContactsContract;

import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.util.PinyinIndexer;
import com.ralrinex.client.util.StreamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads device contacts, builds the display list, diffs summed raw-contact versions against stored
 * rows, and writes the differences.
 */
final class LoadContactsTask extends AsyncTask {

    final ContactManager manager;
    private final Cursor cursor;

    LoadContactsTask(ContactManager manager, Cursor cursor) {
        this.manager = manager;
        this.cursor = cursor;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(Object... arg0) {

        Context context = this.manager.context;
        List<ContactEntity> loaded = new ArrayList<ContactEntity>();
        if (this.cursor.moveToFirst()) {
            int idIndex = this.cursor.getColumnIndex("_id");
            int nameIndex = this.cursor.getColumnIndex("display_name");
            int photoIdIndex = this.cursor.getColumnIndex("photo_id");
            do {
                ContactEntity entity = new ContactEntity();
                long contactId = this.cursor.getLong(idIndex);
                String name = this.cursor.getString(nameIndex);
                long photoId = this.cursor.getLong(photoIdIndex);
                entity.setContactId(contactId);
                entity.setName(name);
                entity.setPinyin(PinyinIndexer.toIndexLetter(name));
                // A photo is read only when photo_id is positive; otherwise the image is left
                // unset.
                if (photoId > 0L) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, entity.getContactId());
                    entity.setImage(StreamUtils.readAll(ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri)));
                }
                loaded.add(entity);
            } while (this.cursor.moveToNext());
        }
        this.manager.allContacts = loaded;
        Collections.sort(this.manager.allContacts, this.manager);
        // Special entries go in after the sort, at index 0, so they stay ahead of all sorted
        // contacts. They are skipped when no device contacts were loaded.
        if (this.manager.specialContacts.size() > 0 && this.manager.allContacts.size() != 0) {
            Iterator keyIterator = this.manager.specialContacts.keySet().iterator();
            while (keyIterator.hasNext()) {
                int key = (Integer) keyIterator.next();
                this.manager.allContacts.add(0, this.manager.specialContacts.get(key));
            }
        }
        // Must run after sorting and inserting, so that each run of an initial is contiguous.
        ContactManager.markFirstLetters(this.manager.allContacts);
        if (this.manager.listener != null) {
            // The count excludes special entries and is clamped at zero.
            int totalSize = this.manager.allContacts.size() - this.manager.specialContacts.size() < 0 ? 0 : this.manager
                    .allContacts.size() - this.manager.specialContacts.size();
            this.manager.listener.updateProgress(totalSize, true);
            // On the first load the list is shown right away, before versions, emails and phones
            // are loaded.
            if (this.manager.firstLoad) {
                this.manager.displayedContacts.clear();
                this.manager.displayedContacts.addAll(this.manager.allContacts);
                Message msg = this.manager.handler.obtainMessage();
                msg.what = 386620;
                this.manager.handler.sendMessage(msg);
            }
        }
        // Versions must be summed before currentVersions is filled from them.
        Iterator versionIterator = this.manager.allContacts.iterator();
        while (versionIterator.hasNext()) {
            ContactEntity deletedContact = (ContactEntity) versionIterator.next();
            VersionLoader.loadVersion(this.manager.context, deletedContact);
        }

        manager.deletedContacts = ContactManager.instance.query("field_contact_delete", new String("0"));
        Iterator contactIterator = this.manager.allContacts.iterator();

        ContactEntity contact;
        while (contactIterator.hasNext()) {
            contact = (ContactEntity) contactIterator.next();
            if (contact.getPinyin().charAt(0) != '@') {
                this.manager.currentVersions.put(contact.getContactId(), contact.getVersion());
            }
        }
        contactIterator = this.manager.deletedContacts.iterator();

        while (contactIterator.hasNext()) {
            contact = (ContactEntity) contactIterator.next();
            if (contact.getPinyin().charAt(0) != '@') {
                this.manager.dbVersions.put(contact.getContactId(), contact.getVersion());
            }
        }
        // 比较版本，找出新增、更新和删除的联系人
        Map changedContacts = new HashMap();
        // Example: current {1:5, 2:3} against stored {2:4, 3:1} gives 1 append, 2 update and 3
        // delete.
        Iterator opType = this.manager.currentVersions.keySet().iterator();

        while (opType.hasNext()) {
            Long temp = (Long) opType.next();
            if (this.manager.dbVersions.containsKey(temp)) {
                if (!this.manager.dbVersions.get(temp).equals(this.manager.currentVersions.get(temp))) {
                    changedContacts.put(temp, "update");
                }
            } else {
                changedContacts.put(temp, "append");
            }
        }
        opType = this.manager.dbVersions.keySet().iterator();

        while (opType.hasNext()) {
            Long temp = (Long) opType.next();
            if (!this.manager.currentVersions.containsKey(temp)) {
                changedContacts.put(temp, "delete");
            }
        }
        // With no changes after the first load, the task returns early without redisplaying or
        // writing. With no changes on the first load, it carries on so that emails and phones
        // still get loaded.
        if (changedContacts.size() == 0) {
            if (!this.manager.firstLoad) {
                if (this.manager.listener != null) {
                    this.manager.listener.setLoading(true);
                }

                this.manager.allContacts.clear();
                return true;
            }

            this.manager.firstLoad = false;
        }
        if (this.manager.firstLoad) {
            this.manager.firstLoad = false;
        }

        // Emails and phones are loaded only here, and the phone/email filter and the upload's
        // first number rely on them.
        opType = this.manager.allContacts.iterator();

        while (opType.hasNext()) {
            contact = (ContactEntity) opType.next();
            EmailLoader.loadEmails(this.manager.context, contact);
            PhoneLoader.loadPhones(this.manager.context, contact);
        }

        if (this.manager.listener != null) {
            this.manager.listener.setLoading(false);
        }

        this.manager.displayedContacts.clear();
        this.manager.displayedContacts.addAll(this.manager.allContacts);
        if (this.manager.listener != null) {
            Message msg = this.manager.handler.obtainMessage();
            msg.what = 386620;
            this.manager.handler.sendMessage(msg);
            this.manager.listener.setLoading(true);
        }

        // Becomes true once, on the first load that reaches this point after init.
        if (this.manager.pendingDeleteContacts != null) {
            this.manager.dataReady = true;
            this.manager.pendingDeleteContacts = null;
        }

        return this.manager.applyChanges(changedContacts);
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean ret = (Boolean) result;
        this.manager.deletedContacts.clear();
        this.manager.deletedContacts = null;
        this.manager.dbVersions.clear();
        this.manager.currentVersions.clear();
        this.manager.allContacts.clear();
        this.manager.loading = false;
        super.onPostExecute(ret);
    }
}
