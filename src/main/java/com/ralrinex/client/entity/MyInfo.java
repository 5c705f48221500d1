/*
 * Groups a user's account values: an int gamecoin count, the shuobi and phone strings, an isnew
 * string, and the nested MyService and ServiceInfo objects, with no logic beyond accessors and
 * toString.
 */
package com.ralrinex.client.entity;

public class MyInfo {
	private int gamecoin;
	private String shuobi;
	private MyService service;
	private ServiceInfo huiyuan;
	private String isnew;
	private String phone;

	public int getGamecoin() {
		return gamecoin;
	}

	public ServiceInfo getHuiyuan() {
		return huiyuan;
	}

	/**
	 * The accessor pair getNew and setNew backs the isnew field; no other member reads or writes
	 * it.
	 */
	public String getNew() {
		return isnew;
	}

	public String getPhone() {
		return phone;
	}

	public MyService getService() {
		return service;
	}

	public String getShuobi() {
		return shuobi;
	}

	public void setGamecoin(int gamecoin) {
		this.gamecoin = gamecoin;
	}

	public void setHuiyuan(ServiceInfo huiyuan) {
		this.huiyuan = huiyuan;
	}

	public void setNew(String isnew) {
		this.isnew = isnew;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setService(MyService service) {
		this.service = service;
	}

	public void setShuobi(String shuobi) {
		this.shuobi = shuobi;
	}

	@Override
	public String toString() {
		return "MyInfo [gamecoin=" + gamecoin + ", shuobi=" + shuobi
				+ ", service=" + service + ", huiyuan=" + huiyuan + ", phone="
				+ phone + "]";
	}

}
