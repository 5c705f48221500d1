/*
 * ActiveAndroid row for one phone number of a contact, linked back through the shared foreign-key
 * column that ContactEntity.searchForeignInfo queries.
 */
package com.ralrinex.client.db;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

import java.io.Serializable;

@Table(name = ContactEntityConfig.table_contact_number)
public class ContactNumber extends ModelBase implements Serializable{

	private static final long serialVersionUID = 386697L;
	/**
	 * notNull: the owning contact has to be set, and already saved, before this row is saved; the
	 * (number, type) constructor does not set it.
	 */
	@Column(name = ContactEntityConfig.field_foreign_key_contact,notNull = true)
	private ContactEntity conract;
	@Column(name = ContactEntityConfig.field_number_type,notNull = true)
	private String type;
	@Column(name = ContactEntityConfig.field_number,notNull = true)
	private String number;
	
	public ContactNumber() {
		super();
	}
	
	
	public ContactNumber(String number, int type) {
		super();
		this.number = number;
		setType(type);
	}


	public ContactEntity getConract() {
		return conract;
	}
	public String getNumber() {
		return number;
	}
	public String getType() {
		return type;
	}
	public void setConract(ContactEntity conract) {
		this.conract = conract;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	/**
	 * Turns a ContactsContract phone type code into the stored label, e.g. Phone.TYPE_MOBILE gives
	 * 手机; any code other than home, mobile or work falls back to 其他.
	 */
	public void setType(int type) {
		String value = "其他";
		switch (type) {
			case Phone.TYPE_HOME:
				value = "家庭";
				break;
			case Phone.TYPE_MOBILE:
				value = "手机";
				break;
			case Phone.TYPE_WORK:
				value = "工作";
				break;
		}
		setType(value);
	}
	public void setType(String type) {
		this.type = type;
	}
}
