package com.ralrinex.client.db;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.library.support.ModelBase;

/**
 * One key/value row of the app's settings store; AppDataDao reads and writes it by key (the keys
 * are in AppDataField).
 */
@Table(name = "t_appdata")
public class AppData extends ModelBase {

	@Column(name = AppDataField.KEY_COLUMN)
	private String key;
	@Column(name = AppDataField.VALUE)
	private String value;

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
