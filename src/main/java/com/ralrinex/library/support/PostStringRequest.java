/*
 * Volley string request sent as POST, with a form body built from a list of name/value pairs.
 * getParams copies each pair into a map and logs it as name - value. A repeated name keeps only
 * its last value, since the map holds one value per key.
 */
package com.ralrinex.library.support;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.ralrinex.library.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 字符串Post请求
 * 
 */
final class PostStringRequest extends StringRequest {
	/**
	 * A raw list; getParams casts each element to NameValuePair, so any other element type fails
	 * there with ClassCastException.
	 */
	private final List params;

	PostStringRequest(String url, Listener<String> listener,
			ErrorListener errorListener, List params) {
		super(Method.POST, url, listener, errorListener);

		this.params = params;
	}

	@Override
	protected final Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();

		for (NameValuePair pair : (List<NameValuePair>) this.params) {
			map.put(pair.getName(), pair.getValue());
			Logger.log(new StringBuilder(String.valueOf(pair.getName())).append(" - ")
					.append(pair.getValue()).toString());
		}

		return map;
	}
}
