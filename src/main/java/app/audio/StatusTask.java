package app.audio;

import android.os.AsyncTask;

/**
 * Reads the status from statusSource off the main thread.
 */
public final class StatusTask extends AsyncTask<Object, Integer, String> {
	final CallController owner;

	public StatusTask(CallController callController) {
		this.owner = callController;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return this.owner.statusSource.getStatus();
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
