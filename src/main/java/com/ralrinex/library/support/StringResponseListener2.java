/*
 * Volley success listener that passes the response body to the ResultCallback's onSuccess; when
 * there is no callback, the response is dropped.
 */
package com.ralrinex.library.support;

import com.android.volley.Response;

final class StringResponseListener2 implements Response.Listener<String>
{
	private final ResultCallback callback;
	
	StringResponseListener2(ResultCallback pResultCallback)
	{
		this.callback=pResultCallback;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(String response)
	{
		final String responseContent=response;
		 
		if(this.callback!=null)
		{
			this.callback.onSuccess(responseContent);
		}
	}
}
