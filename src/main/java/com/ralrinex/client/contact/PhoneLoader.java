package com.ralrinex.client.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.db.ContactNumber;

public final class PhoneLoader {

    /**
     * Appends numbers with dashes and spaces removed, for example "555-123 4567" becomes
     * "5551234567". The list is not cleared, so refreshPhones adds to any existing numbers.
     */
    public static void loadPhones(Context context, ContactEntity contract) {

        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contract.getContactId(), null, null);

        try {
            if (phones.moveToFirst()) {

                do {
                    String phoneNumber = phones.getString(phones.getColumnIndex("data1")).replace("-", "").replace(" ", "");
                    // The type column is read as a string and parsed as an int.
                    String type = phones.getString(phones.getColumnIndex("data2"));
                    ContactNumber contactNumber = new ContactNumber(phoneNumber, Integer.valueOf(type).intValue());
                    contactNumber.setConract(contract);
                    contract.getNumbers().add(contactNumber);
                } while (phones.moveToNext());
            }
        } finally {
            phones.close();
        }
    }
}
