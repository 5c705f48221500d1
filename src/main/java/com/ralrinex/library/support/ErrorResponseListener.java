/*
 * Turns a Volley error into a numeric code through VolleyHelper and passes it to the callback's
 * onError, or does nothing when no callback was given.
 */
package com.ralrinex.library.support;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements ErrorListener {
	private final ResultCallback callback;

	ErrorResponseListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (this.callback != null) {
			this.callback.onError(VolleyHelper.getErrorCode(error));
		}
	}

}
