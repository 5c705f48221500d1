package com.ralrinex.library.support;

/**
 * Generic result callback; HttpRequest uses it with String data.
 */
public interface ResultCallback<T> {
	/**
	 * 执行成功的回调
	 * 
	 * @param data
	 */
	public void onSuccess(T data);

	/**
	 * 执行失败的回调
	 * 
	 * @param errorCode 错误编号
	 */
	public void onError(int errorCode);
}
