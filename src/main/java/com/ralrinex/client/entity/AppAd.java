/*
 * Plain in-memory holder for an ad's ids, picture and link addresses, type and start and end
 * times, all as strings; unlike ActivityInfo it carries no table annotations, so nothing here
 * stores it.
 */
package com.ralrinex.client.entity;

public class AppAd {

	private String disid;
	private String picurl;
	private String linkurl;
	/**
	 * Start and end times stay as the received strings; no parsing or ordering check is done.
	 */
	private String stime;
	private String etime;
	private String type;
	private String actid;

	public String getActid() {
		return actid;
	}

	public String getDisid() {
		return disid;
	}

	public String getEtime() {
		return etime;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getStime() {
		return stime;
	}

	public String getType() {
		return type;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public void setDisid(String disid) {
		this.disid = disid;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setType(String type) {
		this.type = type;
	}

}
