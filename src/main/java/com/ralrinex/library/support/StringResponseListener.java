/*
 * Passes a successful Volley string response to the callback's onSuccess, or does nothing when no
 * callback was given.
 */
package com.ralrinex.library.support;

import com.android.volley.Response.Listener;

final class StringResponseListener implements Listener<String> {
	private final ResultCallback callback;

	StringResponseListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		if (this.callback != null) {
			this.callback.onSuccess(response);
		}
	}
}
