package com.ralrinex.client.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralrinex.client.db.ContactEntity;

public final class VersionLoader {

    /**
     * Adds the version of every raw contact joined to this contact onto its current version, so
     * raw versions 3 and 5 add 8. A null cursor leaves the version unchanged.
     */
    public static void loadVersion(Context context, ContactEntity contract) {

        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "version" }, "contact_id=" + contract
                .getContactId(), null, null);
        if (c != null) {
            while (c.moveToNext()) {
                contract.setVersion(contract.getVersion() + c.getLong(c.getColumnIndex("version")));
            }

            c.close();
        }
    }
}
