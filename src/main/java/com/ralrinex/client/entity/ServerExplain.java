/*
 * Holds four text values, quxian, gaofeng, taocan and shuoming, as plain strings; two names match
 * MyService's entries, but nothing here links the two classes.
 */
package com.ralrinex.client.entity;

public class ServerExplain {
	private String quxian;
	private String gaofeng;
	private String taocan;
	private String shuoming;

	public String getGaofeng() {
		return gaofeng;
	}

	public String getQuxian() {
		return quxian;
	}

	public String getShuoming() {
		return shuoming;
	}

	public String getTaocan() {
		return taocan;
	}

	public void setGaofeng(String gaofeng) {
		this.gaofeng = gaofeng;
	}

	public void setQuxian(String quxian) {
		this.quxian = quxian;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}

	public void setTaocan(String taocan) {
		this.taocan = taocan;
	}

}
