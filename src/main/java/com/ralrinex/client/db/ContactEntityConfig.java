/*
 * Table and column names shared by the contact model annotations, plus the selection and sort
 * order for querying the system contacts provider.
 */
package com.ralrinex.client.db;

import android.provider.ContactsContract;

public class ContactEntityConfig {
	
	/**
	 * Used by both ContactEmail and ContactNumber for their link to ContactEntity, and it is the
	 * column searchForeignInfo matches on.
	 */
	public static final String field_foreign_key_contact = "field_foreign_key_contact";
	
	public static final String table_contact = "table_contact";
	public static final String field_contact_id = "field_contact_id";
	public static final String field_contact_name = "field_contact_name";
	public static final String field_contact_image = "field_contact_image";
	public static final String field_contact_version = "field_contact_version";
	public static final String field_contact_pinyin = "field_contact_pinyin";
	public static final String field_contact_photo = "field_contact_photo";
	public static final String field_contact_delete = "field_contact_delete";
	
	public static final String table_contact_number = "table_contact_number";
	public static final String field_number = "field_number";
	public static final String field_number_type = "field_number_type";
	
	public static final String table_contact_email = "table_contact_email";
	public static final String field_email = "field_email";
	public static final String field_email_type = "field_email_type";
	
	//查找有电话号码
	public static final String contact_select = "((display_name NOTNULL) AND (" + 
            ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1) AND (" + 
                    ContactsContract.Contacts.DISPLAY_NAME + " != '' ))";
	/**
	 * Sorts by display name using the device locale's collation rather than plain byte order.
	 */
	public static final String contact_order = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
	
}
