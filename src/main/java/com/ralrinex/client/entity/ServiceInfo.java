/*
 * Describes one service entry by type, end time and three flag values, all kept as strings, so
 * callers compare the flag text themselves.
 */
package com.ralrinex.client.entity;

public class ServiceInfo {

	private String type;
	private String etime;
	private String isHave;
	private String isOpen;
	private String isNotice;

	public String getEtime() {
		return etime;
	}

	public String getIsHave() {
		return isHave;
	}

	public String getIsNotice() {
		return isNotice;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public String getType() {
		return type;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The printed label is MIServer rather than the class name, so log output for this type
	 * appears under that label.
	 */
	@Override
	public String toString() {
		return "MIServer [type=" + type + ", isHave=" + isHave + ", isOpen="
				+ isOpen + ", isNotice=" + isNotice + ", etime=" + etime + "]";
	}

}
