/*
 * ActiveAndroid row for one contact; its emails and numbers are held in in-memory lists but stored
 * in their own tables. mSave and mDelete handle the contact and those lists together.
 * searchForeignInfo fills the lists from the database by matching the foreign-key column against
 * this contact.
 */
package com.ralrinex.client.db;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = ContactEntityConfig.table_contact)
public class ContactEntity extends ModelBase implements Serializable{

	private static final long serialVersionUID = 386699L;
	/**
	 * unique, so saving a second entity with the same contactId violates the column's constraint
	 * against the existing row.
	 */
	@Column(name = ContactEntityConfig.field_contact_id,notNull = true,unique = true)
	private long contactId;
	@Column(name = ContactEntityConfig.field_contact_name)
	private String name;
	@Column(name = ContactEntityConfig.field_contact_image)
	private byte[] image;
	@Column(name = ContactEntityConfig.field_contact_version)
	private long version = 0;//联系人版本号
	@Column(name = ContactEntityConfig.field_contact_pinyin)
	private String pinyin;//姓名的拼音
	@Column(name = ContactEntityConfig.field_contact_photo)
	private boolean photo = false;//是否有头像
	@Column(name = ContactEntityConfig.field_contact_delete)
	private boolean delete = false;//是否已经删除
	/**
	 * frist, emails and numbers have no Column annotation, so this table does not store them;
	 * after a load from the database, frist is false and the lists stay empty until
	 * searchForeignInfo runs.
	 */
	private boolean frist = false;//是否是第一个
	private List<ContactEmail> emails = new ArrayList<ContactEmail>();
	private List<ContactNumber> numbers = new ArrayList<ContactNumber>();
	
	/**
	 * 插入Contract及附属信息
	 */
	public void mSave(){
		// The contact is saved first so it has an id for the children's foreign-key column to
		// reference.
		save();
		for (ContactEmail email : emails) {
			email.save();
		}
		for (ContactNumber phone : numbers) {
			phone.save();
		}
	}
	
	/**
	 * 删除Contract及附属信息
	 */
	public void mDelete(){
		// Children go first so no email or number row is left pointing at a deleted contact.
		for (ContactEmail email : emails) {
			email.delete();
		}
		for (ContactNumber phone : numbers) {
			phone.delete();
		}
		delete();
	}
	
	/**
	 * 查询该Contract的邮箱和电话号码
	 */
	public void searchForeignInfo(){
		// Replaces both lists with fresh query results and drops any unsaved items they held.
		numbers = getMany(ContactNumber.class, ContactEntityConfig.field_foreign_key_contact);
		emails = getMany(ContactEmail.class, ContactEntityConfig.field_foreign_key_contact);
	}
	
	public long getContactId() {
		return contactId;
	}
	public List<ContactEmail> getEmails() {
		return emails;
	}
	public byte[] getImage() {
		return image;
	}
	public String getName() {
		return name;
	}

	public List<ContactNumber> getNumbers() {
		return numbers;
	}
	
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}
	
	
	public void setImage(byte[] image) {
		// photo only ever becomes true here; passing null or an empty array keeps its earlier
		// value while still replacing image.
		if(null != image && image.length != 0)
			photo = true;
		
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setNumbers(List<ContactNumber> numbers) {
		this.numbers = numbers;
	}
	
	@Override
	public String toString() {
		return "ContactEntity [contactId=" + contactId + ", name=" + name
				+ ", emails=" + emails + ", numbers=" + numbers + "]";
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * @return the pinyin
	 */
	public String getPinyin() {
		return pinyin;
	}

	/**
	 * @param pinyin the pinyin to set
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @return the photo
	 */
	public boolean isPhoto() {
		return photo;
	}

	/**
	 * @return the delete
	 */
	public boolean isDelete() {
		return delete;
	}

	/**
	 * @param delete the delete to set
	 */
	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	/**
	 * @return the frist
	 */
	public boolean isFrist() {
		return frist;
	}

	/**
	 * @param frist the frist to set
	 */
	public void setFrist(boolean frist) {
		this.frist = frist;
	}
}
