package app.audio;

/**
 * Notifications for start, stop and error, none of which take arguments.
 */
public interface Callback {
	void onStart();

	void onStop();

	void onError();
}
