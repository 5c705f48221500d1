/*
 * Runs tasks on one static fixed pool of five threads. The pool is created in the static
 * initializer and recreated by execute after a shutdown. Each runner wraps one Runnable. Its
 * notifyHandlers marks it done and sends every registered handler a message with what 20010 and
 * the task as obj.
 */
package com.ralrinex.library.support;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {

	// Member

	private static ExecutorService executor = null;

	private Runnable task;

	private boolean done = false;
	private ArrayList<Handler> handlers;
	private int messageWhat;

	// Static

	static {
		initExecutor();
	}

	// Constructor

	public TaskRunner(Runnable task) {
		this.task = task;
		handlers = new ArrayList<Handler>();
		messageWhat = 20010;
	}

	public static boolean shutdownExecutor() {
		executor.shutdown();
		// shutdown does not wait, so this returns true only if every task had already ended.
		return executor.isTerminated();
	}

	private static void initExecutor() {
		executor = null;
		executor = Executors.newFixedThreadPool(5);
	}

	// Methods

	public final void execute() {
		Runnable task = this.task;
		// A pool shut down by RequestManager is replaced before use, because a shut-down executor
		// rejects new tasks.
		if (executor.isShutdown()) {
			initExecutor();
		}
		executor.execute(task);
	}

	public final Runnable getTask() {
		return task;
	}

	public final void notifyHandlers() {
		done = true;
		for (int i = 0; i < handlers.size(); ++i) {
			Handler handler = handlers.get(i);

			// Each handler gets its own Message from obtainMessage, since a single Message cannot
			// be sent more than once.
			Message message = handler.obtainMessage();
			message.what = messageWhat;
			message.obj = task;

			handler.sendMessage(message);
		}
	}

}
