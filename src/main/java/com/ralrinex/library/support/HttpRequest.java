/*
 * Base for requests that run as a Runnable. run builds the Message through createMessage, then
 * passes url, any post parameters and the callback to VolleyHelper, with or without retry, and
 * logs the outgoing URL. Subclasses set url, httpMethod and postParams and call initCallback
 * before run, since run passes whatever callback is stored. The callback and cancel both end
 * through handleResult and sendResult on the shared message.
 */
package com.ralrinex.library.support;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Volley Base Class
 */
public abstract class HttpRequest implements Runnable {

	protected SoftReference<Handler> handlerRef;

	protected String url;

	protected List<NameValuePair> postParams;

	protected Message message;

	private ResultCallback<String> callback;

	/**
	 * Package-visible so DefaultResultCallback can log responses under the same switch and tag.
	 */
	boolean logEnabled=true;
	
	String logTag="HTTP";
	
	/**
	 * When true, run calls VolleyHelper's plain get or post instead of the retry variants that
	 * take connectTimeout.
	 */
	private boolean noTimeout=false;
	
	private int connectTimeout=2500;

	private int readTimeout=5000;
	
	protected HttpMethod httpMethod=HttpMethod.HTTP_GET;

	/**
	 * Called with the response body, or with "erro" when the request fails
	 * 
	 * @param data
	 */
	protected abstract void handleResult(String data);
	
	/**
	 * 创建Message
	 * @return
	 */
	protected abstract Message createMessage();
	
	/**
	 * 发送Message
	 * @return
	 */
	protected abstract boolean sendResult();
	
	
	protected  final void initCallback(){
		callback = new DefaultResultCallback(HttpRequest.this);
	}
	
	/**
	 * 取消当前请求
	 */
	public final void cancel() {
		// Cancels Volley requests matched by url, then marks the message -4 and delivers it along
		// the error path, so showError can show the cancel notice.
		VolleyHelper.cancelRequests(this.url);
		if (message != null) {
			message.arg1 = -4;
		}
		handleResult("erro");
		sendResult();
	}

	// Interface ...................................................................................

	@Override
	public void run() {
		// message must exist before sending, because the callback writes its arg1; if
		// createMessage returns null, that write is skipped.
		message=createMessage();
		// Nothing is sent or logged while url is null.
		if (this.url != null) {
			if(httpMethod==HttpMethod.HTTP_GET){
				if (this.noTimeout) {
					VolleyHelper.getString(this.url, this.callback);
				} else {
					VolleyHelper.getStringWithRetry(this.url, this.callback, this.connectTimeout);
				}
			}else if(httpMethod==HttpMethod.HTTP_POST){
				if (this.noTimeout) {
					VolleyHelper.postString(this.url, this.callback, postParams);
				} else {
					VolleyHelper.postStringWithRetry(this.url, this.callback, postParams, this.connectTimeout);
				}
			}
			
			if (logEnabled) {
				Logger.log(new StringBuilder(String.valueOf(logTag)).append("---------->")
						.append(this.url).toString());
			}
		}
	}

	
}
