package app.audio;

import android.os.AsyncTask;
import app.net.HttpResult;

/**
 * Runs checkCall off the main thread and passes the text result to CallController.handleResult.
 */
final class CheckCallTask extends AsyncTask<Object, Integer, Object> {
	final CallController owner;

	private CheckCallTask(CallController callController) {
		this.owner = callController;
	}

	CheckCallTask(CallController callController, byte marker) {
		this(callController);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String result;
		// With no call id, this reports "ok" without making a request.
		if (this.owner.callId == "") {
			result = "ok";
		} else {
			HttpResult response = this.owner.checkCall(this.owner.callId);
			if (response.code == 0) {
				result = response.body;
			} else {
				// Failure text ends with a newline and is passed on to handleResult like a normal
				// body.
				result = ("checkCall http failed reason:" + response.reason) + "\n";
				CallController.logError("pollCall error:" + result);
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object value) {
		String result = (String) value;
		super.onPostExecute(result);
		CallController.handleResult(this.owner, result);
	}
}
