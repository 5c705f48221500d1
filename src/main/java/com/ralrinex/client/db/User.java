/*
 * ActiveAndroid row in t_user for one account; its column names match the strings in UserField, so
 * queries through UserDao can name them.
 */
package com.ralrinex.client.db;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

import java.io.Serializable;

@Table(name = "t_user")
public class User extends ModelBase implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * unique and notNull, so every saved user needs an account that no other row already has.
	 */
	@Column(name = "account",unique = true,notNull = true)
	private String account;
	@Column(name = "nickname")
	private String nickName;
	/**
	 * getPassword and setPassword use this field, but the column is named passwd, and queries must
	 * use that name.
	 */
	@Column(name = "passwd")
	private String passWord;
	@Column(name = "header")
	private String header;//头像
	@Column(name = "telphone")
	private String phoneNumber;
	
	
	public String getAccount() {
		return account;
	}


	public String getHeader() {
		return header;
	}


	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return passWord;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setAccount(String account) {
		this.account = account;
	}


	public void setHeader(String header) {
		this.header = header;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public void setPassword(String passWord) {
		this.passWord = passWord;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
}
