/*
 * Column names matching User's annotations, for queries such as BaseDao.query(UserField.ACCOUNT,
 * value).
 */
package com.ralrinex.client.db;

public class UserField {
	/**
	 * 用戶绑定信息
	 */
	public static final String FOREIGN = "key_user";
	public static final String ACCOUNT = "account";
	public static final String NICKNAME = "nickname";
	public static final String PASSWD = "passwd";
	public static final String HEADER = "header";
	public static final String TELPHONE = "telphone";
}
