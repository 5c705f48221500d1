/*
 * ActiveAndroid row for one email of a contact, linked to its ContactEntity through the
 * foreign-key column shared with ContactNumber.
 */
package com.ralrinex.client.db;

import android.provider.ContactsContract.CommonDataKinds.Email;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

import java.io.Serializable;

@Table(name = ContactEntityConfig.table_contact_email)
public class ContactEmail extends ModelBase implements Serializable{

	private static final long serialVersionUID = 386698L;
	/**
	 * notNull, so the owning contact must be set, and already saved so it has an id, before this
	 * row is saved; the (mail, type) constructor leaves it unset.
	 */
	@Column(name = ContactEntityConfig.field_foreign_key_contact,notNull = true)
	private ContactEntity conract;
	@Column(name = ContactEntityConfig.field_email_type,notNull = true)
	private String type;
	@Column(name = ContactEntityConfig.field_email,notNull = true)
	private String email;
	
	public ContactEmail() {
		super();
	}
	
	public ContactEmail(String mail,int type) {
		super();
		this.email = mail;
		setType(type);
	}
	
	public ContactEntity getConract() {
		return conract;
	}
	public String getEmail() {
		return email;
	}

	public String getType() {
		return type;
	}


	public void setConract(ContactEntity conract) {
		this.conract = conract;
	}


	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Maps ContactsContract email type codes to a stored label, e.g. Email.TYPE_WORK becomes 工作;
	 * every other code, custom types included, becomes 其他.
	 */
	public void setType(int type) {
		String value = "其他";
		switch (type) {
			case Email.TYPE_HOME:
				value = "家庭";
				break;
			case Email.TYPE_MOBILE:
				value = "手机";
				break;
			case Email.TYPE_WORK:
				value = "工作";
				break;
		}
		setType(value);
	}
	public void setType(String type) {
		this.type = type;
	}
}
