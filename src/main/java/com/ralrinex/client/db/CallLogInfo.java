/*
 * Plain in-memory holder for one call-log entry. It has no table or column annotations and extends
 * no model base, so ActiveAndroid saves none of it.
 */
package com.ralrinex.client.db;

import android.graphics.Bitmap;

/**
 * 通话记录对象
 */
public class CallLogInfo {

	/**
	 * Holds the decoded Bitmap itself, so each instance keeps the image in memory for as long as
	 * it is referenced.
	 */
	private Bitmap img;
	private String telName;
	private String telPhoneNumber;
	/**
	 * Raw int with no mapping in this class; callers decide what each value means.
	 */
	private int type;
	/**数字式的时间形式**/
	private String telTime;
	/**时间转换后的字符串**/
	private String telDate;
	/**头像绑定标签，如：广告 陌生等**/
	private String numberLable;
	private int id;
	/***同电话这次通话记录和历史通话记录次数的总和****/
	private int callTotal;
	
	public int getCallTotal() {
		return callTotal;
	}

	public void setCallTotal(int callTotal) {
		this.callTotal = callTotal;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public String getTelName() {
		return telName;
	}

	public void setTelName(String telName) {
		this.telName = telName;
	}

	public String getTelPhoneNumber() {
		return telPhoneNumber;
	}

	public void setTelPhoneNumber(String telPhoneNumber) {
		this.telPhoneNumber = telPhoneNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String getTelTime() {
		return telTime;
	}

	public void setTelTime(String telTime) {
		this.telTime = telTime;
	}

	public String getNumberLable() {
		return numberLable;
	}

	public void setNumberLable(String numberLable) {
		this.numberLable = numberLable;
	}

	public String getTelDate() {
		return telDate;
	}

	public void setTelDate(String telDate) {
		this.telDate = telDate;
	}

}
