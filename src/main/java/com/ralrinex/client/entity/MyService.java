/*
 * Pairs two ServiceInfo entries, quxian and gaofeng; toString embeds each one's own toString
 * output, or null when unset.
 */
package com.ralrinex.client.entity;

public class MyService {

	private ServiceInfo quxian;
	private ServiceInfo gaofeng;

	public ServiceInfo getGaofeng() {
		return gaofeng;
	}

	public ServiceInfo getQuxian() {
		return quxian;
	}

	public void setGaofeng(ServiceInfo gaofeng) {
		this.gaofeng = gaofeng;
	}

	public void setQuxian(ServiceInfo quxian) {
		this.quxian = quxian;
	}

	@Override
	public String toString() {
		return "MyService [quxian=" + quxian + ", gaofeng=" + gaofeng + "]";
	}

}
