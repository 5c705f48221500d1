package app.audio;

/**
 * Notifications of the call's progress, none of which take arguments.
 */
public interface Callback {
	void onRinging();

	void onConnected();

	void onCallEnded();
}
