/*
 * Volley error listener that turns the error into VolleyHelper's numeric code (-1 for no
 * connection, -2 otherwise) and passes it to the ResultCallback's onError when a callback was
 * given.
 */
package com.ralrinex.library.support;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener2 implements Response.ErrorListener
{
	private final ResultCallback callback;
	
	ErrorResponseListener2(ResultCallback pResultCallback)
	{
		this.callback=pResultCallback;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		final VolleyError requestError=error;
     
		if(this.callback!=null)
		{
			this.callback.onError(VolleyHelper.getErrorCode(requestError));
		}
	}
}
