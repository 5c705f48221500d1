/*
 * Handler for RequestManager that reads message.obj as a task Runnable, finds the TaskRunner
 * wrapping that exact instance, and has it notify its handlers before the default handling.
 */
package com.ralrinex.library.support;

import android.os.Handler;
import android.os.Message;

final class ManagerHandler extends Handler {

	final RequestManager manager;

	ManagerHandler(RequestManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		
		Runnable task = (Runnable) message.obj;
		
		TaskRunner taskRunner = manager.findTask(task);
		if (taskRunner != null) {
			taskRunner.notifyHandlers();
		}

		super.handleMessage(message);
	}

}
