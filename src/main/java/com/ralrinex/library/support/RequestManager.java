/*
 * Registry for the whole process that runs named Runnables on TaskRunner's shared executor. submit
 * wraps a task in a TaskRunner, stores it under its name and starts it. findTask and
 * findTaskByName look runners up later, and ManagerHandler uses findTask to notify one.
 * getInstance creates the single instance lazily, with no locking.
 */
package com.ralrinex.library.support;

import android.os.Handler;

import java.util.HashMap;

public final class RequestManager {
	
	// Member

	private static RequestManager instance;
	
	private HashMap<String, TaskRunner> requests;
	
	private Handler handler;
	
	// Constructor
	
	private RequestManager() {
		// The handler is built here, so the first getInstance call must run on a thread that has a
		// Looper.
		handler = new ManagerHandler(this);
		requests = new HashMap<String, TaskRunner>();
	}
	
	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}
	
	// Methods
	
	public final TaskRunner findTask(Runnable task) {
		// Attempt to find the TaskRunner
		for (String taskName : requests.keySet()) {
			// Scans every entry and compares by identity, returning the first match in HashMap
			// order, or null.
			TaskRunner taskRunner = requests.get(taskName);
			if (taskRunner.getTask() == task) {
				return taskRunner;
			}
		}
		return null;
	}
	
	public final TaskRunner findTaskByName(String name) {
		if(requests.containsKey(name)) {
			return requests.get(name);
		}
		return null;
	}
	
	public final void submit(String str, Runnable task) {
		TaskRunner taskRunner = new TaskRunner(task);
		
		// Once the HashMap has grown too large, shut the Executor down and drop the requests
		if (requests.size() > 100) {
			// Shutdown lets queued tasks finish, and the next execute sees the shut-down pool and
			// makes a new one, so this task still runs; for example, with 101 entries stored, the
			// next submit leaves only its own runner.
			TaskRunner.shutdownExecutor();
			requests.clear();
		}
		
		// A name already present is overwritten, so findTaskByName returns the latest runner for
		// that name.
		requests.put(str, taskRunner);
		taskRunner.execute();
	}
	
}
