package app.audio;

final class PollRunnable implements Runnable {
	final CallController owner;

	PollRunnable(CallController callController) {
		this.owner = callController;
	}

	// Reschedules itself every 3 seconds and starts a call status check each time.
	@Override
	public final void run() {
		// Rescheduling before starting the check keeps polling alive even if starting the check
		// throws.
		this.owner.handler.postDelayed(this, 3000);
		new CheckCallTask(this.owner, (byte) 0).execute(new String[]{""});
	}
}
