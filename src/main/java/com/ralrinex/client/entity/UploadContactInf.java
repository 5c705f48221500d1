package com.ralrinex.client.entity;

/**
 * One uploaded contact: its URL-encoded name and its first number.
 */
public class UploadContactInf {
	private String name;
	private String phone;

	public UploadContactInf(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}
}
