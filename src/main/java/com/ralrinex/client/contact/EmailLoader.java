package com.ralrinex.client.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralrinex.client.db.ContactEmail;
import com.ralrinex.client.db.ContactEntity;

public final class EmailLoader {

    /**
     * Appends each email row (data1 address, data2 type) to the contact's list without clearing it
     * first, so every call adds entries.
     */
    public static void loadEmails(Context context, ContactEntity contract) {

        ContentResolver cr = context.getContentResolver();
        Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = " + contract.getContactId(), null, null);
        if (emails.moveToFirst()) {

            do {
                String address = emails.getString(emails.getColumnIndex("data1"));
                int type = emails.getInt(emails.getColumnIndex("data2"));
                ContactEmail contactEmail = new ContactEmail(address, type);
                contactEmail.setConract(contract);
                contract.getEmails().add(contactEmail);
            } while (emails.moveToNext());
        }

        emails.close();
    }
}
