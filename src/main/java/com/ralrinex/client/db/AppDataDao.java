/*
 * Key-value settings store over the AppData table: each entry is one row found by its key column,
 * read through queryOne and written by updating the found row or inserting a new one.
 */
package com.ralrinex.client.db;

public class AppDataDao extends BaseDao<AppData>{

	/**
	 * 包含数据id
	 */
	public boolean containsData(String key) {
		final AppData data = queryOne(AppDataField.KEY_COLUMN, key);
		return data != null;
	}
	
	/**
	 * 返回数据的值
	 */
	public String getData(String key) {
		final AppData data = queryOne(AppDataField.KEY_COLUMN, key);
		return data != null ? data.getValue() : null;
	}
	
	/**
	 * 判断数据值是否改变
	 */
	public boolean isDataChanged(String key, String value) {
		// A missing key always counts as changed; for example, a stored "1" compared with "1"
		// gives false.
		final String data = getData(key);
		// 数据为空的缘故,默认为true;
		return data == null || !data.equals(value);
	}
	

	/**
	 * 设置数据
	 */
	public void setData(String key, String value) {
		// Reusing the found row means repeated calls for one key change that row instead of adding
		// another.
		AppData appData = queryOne(AppDataField.KEY_COLUMN, key);
		if (appData != null) {
			appData.setValue(value);
			update(appData);
		}else {
			appData = new AppData();
			appData.setKey(key);
			appData.setValue(value);
			add(appData);
		}
	}
}
