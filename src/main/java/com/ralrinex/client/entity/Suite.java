/*
 * Holds one suite entry as thirteen string fields (ids, type and display flags, title, day, money
 * and currency, gamecoin, discount, describe, status, lasttime) with no validation in its
 * accessors. It implements Serializable so a whole Suite can go through Java object serialization.
 */
package com.ralrinex.client.entity;

import java.io.Serializable;

public class Suite implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable while fields stay compatible; an
	 * incompatible field change needs a new value, or reading older data throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String sid;
	private String stype;
	private String ishow;
	private String type;
	private String title;
	private String day;
	private String money;
	private String currency;
	/**
	 * Unlike MyInfo.gamecoin, which is an int, this value is a string; converting it is left to
	 * callers, who must handle text that is not a number.
	 */
	private String gamecoin;
	private String discount;
	private String describe;
	private String status;
	private String lasttime;

	public String getCurrency() {
		return currency;
	}

	public String getDay() {
		return day;
	}

	public String getDescribe() {
		return describe;
	}

	public String getDiscount() {
		return discount;
	}

	public String getGamecoin() {
		return gamecoin;
	}

	public String getIshow() {
		return ishow;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getMoney() {
		return money;
	}

	public String getSid() {
		return sid;
	}

	public String getStatus() {
		return status;
	}

	public String getStype() {
		return stype;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setGamecoin(String gamecoin) {
		this.gamecoin = gamecoin;
	}

	public void setIshow(String ishow) {
		this.ishow = ishow;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Prints all thirteen fields in declaration order; unset fields appear as null.
	 */
	@Override
	public String toString() {
		return "Suite [sid=" + sid + ", stype=" + stype + ", ishow=" + ishow
				+ ", type=" + type + ", title=" + title + ", day=" + day
				+ ", money=" + money + ", currency=" + currency
				+ ", gamecoin=" + gamecoin + ", discount=" + discount
				+ ", describe=" + describe + ", status=" + status
				+ ", lasttime=" + lasttime + "]";
	}

}
