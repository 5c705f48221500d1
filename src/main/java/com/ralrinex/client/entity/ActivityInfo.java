/*
 * Maps one row of the table named by ActivityInfoFiled.TABLE to an object through ActiveAndroid
 * column annotations, keyed by a unique actid. ActivityInfoDao reads and writes these rows, and
 * fills picdata after insert by downloading from picurl on a background thread, so a freshly saved
 * row can have null picdata until that download ends.
 */
package com.ralrinex.client.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

@Table(name = ActivityInfoFiled.TABLE)
public class ActivityInfo extends ModelBase {

	@Column(name = "btitle")
	private String btitle;
	@Column(name = "picurl")
	private String picurl;
	/**
	 * Raw image bytes kept in the row; null until ActivityInfoDao.getPicdata has downloaded and
	 * saved them.
	 */
	@Column(name = "picdata")
	private byte[] picdata;
	@Column(name = "status")
	private String status;
	/**
	 * Unique column; ActivityInfoDao.saveAndFindActivity looks rows up by this value, so objects
	 * sharing an actid stand for the same stored row.
	 */
	@Column(name = ActivityInfoFiled.ACTIVITY_ID, unique = true)
	private String actid;
	@Column(name = "linkurl")
	private String linkurl;
	@Column(name = "stime")
	private String stime;
	@Column(name = "etime")
	private String etime;
	@Column(name = "type")
	private String type;
	@Column(name = "content")
	private String content;
	@Column(name = "system")
	private String system;
	@Column(name = "duration")
	private String duration;
	@Column(name = "lasttime")
	private String lasttime;
	@Column(name = "stitle")
	private String stitle;

	public String getActid() {
		return actid;
	}

	public String getEtime() {
		return etime;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public byte[] getPicData() {
		return picdata;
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

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setPicData(byte[] picdata) {
		this.picdata = picdata;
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
