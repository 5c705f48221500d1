/*
 * Holds the fields of one Alipay payment order as plain strings, including the amount in
 * total_fee, with no checks or conversions in its accessors.
 */
package com.ralrinex.client.entity;

public class AlipayInfo {
	/**
	 * All nine fields are set only through the setters; any left unset stay null.
	 */
	private String orderid;
	private String notify;
	private String total_fee;
	private String title;
	private String body;
	private String rsaKey;
	private String aliPayKey;
	private String partnerId;
	private String sellerId;

	public String getAliPayKey() {
		return aliPayKey;
	}

	public String getBody() {
		return body;
	}

	public String getNotify() {
		return notify;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getRsaKey() {
		return rsaKey;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setAliPayKey(String aliPayKey) {
		this.aliPayKey = aliPayKey;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setRsaKey(String rsaKey) {
		this.rsaKey = rsaKey;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	/**
	 * Lists all nine fields in declaration order with their raw values; null fields print as the
	 * text null, so an order with only orderid set prints that value followed by eight null
	 * entries.
	 */
	@Override
	public String toString() {
		return "AlipayInfo [orderid=" + orderid + ", notify=" + notify
				+ ", total_fee=" + total_fee + ", title=" + title + ", body="
				+ body + ", rsaKey=" + rsaKey + ", aliPayKey=" + aliPayKey
				+ ", partnerId=" + partnerId + ", sellerId=" + sellerId + "]";
	}

}
