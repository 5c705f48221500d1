/*
 * Holds what is shared: a title, text content, a link and a list of picture addresses.
 */
package com.ralrinex.client.entity;

import java.util.List;

public class ShareContent {
	private String title;
	private String content;
	private String linkurl;
	private List<String> picurl;

	public String getContent() {
		return content;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public List<String> getPicurl() {
		return picurl;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setPicurl(List<String> picurl) {
		this.picurl = picurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The picture list prints through List.toString, e.g. [a.png, b.png], or as null when the list
	 * was never set.
	 */
	@Override
	public String toString() {
		return "ShareContent [title=" + title + ", content=" + content
				+ ", linkurl=" + linkurl + ", picurl=" + picurl + "]";
	}

}
