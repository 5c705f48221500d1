/*
 * Feeds a request's network outcome into its Message. onError stores the error code in arg1 and
 * onSuccess stores 0. Both then call handleResult, with "erro" on failure, followed by sendResult.
 * onSuccess also logs the response under the request's tag when logging is on.
 */
package com.ralrinex.library.support;

import com.ralrinex.library.util.Logger;

final class DefaultResultCallback implements ResultCallback<String> {

	final HttpRequest request;

	DefaultResultCallback(HttpRequest request) {
		super();
		this.request = request;
	}

	@Override
	public final void onError(int errorCode) {
		if (request.message != null) {
			request.message.arg1 = errorCode;
		}
		request.handleResult("erro");
		request.sendResult();
	}

	@Override
	public final void onSuccess(String data) {

		if (request.logEnabled) {
			Logger.log(new StringBuilder(String.valueOf(request.logTag)).append("<----------").append(
					data).toString());
		}
		if (request.message != null) {
			request.message.arg1 = 0;
		}
		request.handleResult(data);
		request.sendResult();
	}

}
