/*
 * Tracks running downloads in a synchronized map from request to DownloadWorker, starting each
 * worker on its own thread and capping the map at five entries. As the workers' listener, it
 * forwards every state change and progress value both to each registered Handler as a message and
 * to the request itself. It removes a request from the map when state 12 or 14 arrives. cancel
 * stops the worker, which reports state 13, and then removes the entry.
 */
package com.ralrinex.library.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DownloadManager implements DownloadStateListener {
    /**
     * Both callbacks iterate the list of getInstance(), not of this object, so Handlers must be
     * added to the shared instance to receive messages.
     */
    public ArrayList<Handler> handlers;
    private static DownloadManager instance;
    private final int maxTasks;
    private Map<DownloadRequest, DownloadWorker> tasks;

    public DownloadManager() {
        this.maxTasks = 5;
        this.handlers = new ArrayList<Handler>();
        this.tasks = Collections.synchronizedMap(new HashMap<DownloadRequest, DownloadWorker>());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadWorker getWorker(final DownloadRequest request) {
        return this.tasks != null ? this.tasks.get(request) : null;
    }

    private void removeTask(final DownloadRequest request) {
        if (this.tasks != null) {
            // Cancels before removing, while the entry still maps to its worker.
            this.cancelWorker(request);
            this.tasks.remove(request);
        }
    }

    private void cancelWorker(final DownloadRequest request) {
        if (this.tasks.containsKey(request)) {
            final DownloadWorker worker = this.tasks.get(request);
            if (worker != null) {
                worker.cancel();
            }
        }
    }

    public final void cancel(final DownloadRequest request) {
        if (this.getWorker(request) != null) {
            this.removeTask(request);
        }
    }

    @Override
    public final void onStateChanged(final DownloadRequest request, final int state) {
        // Each Handler gets its own Message because an Android Message can be sent only once. what
        // is 800000, arg1 100 tags a state message and arg2 carries the state.
        for (final Handler handler : getInstance().handlers) {
            final Message msg = Message.obtain();
            msg.what = 800000;
            msg.arg1 = 100;
            msg.arg2 = state;
            msg.obj = request;
            handler.sendMessage(msg);
        }
        request.stateChanged(state);
        // Removing on 12 or 14 frees a slot under the five-task cap. Both states are sent after
        // the worker sets finished, so the cancel inside removeTask reports no further state.
        switch (state) {
        case 12:
        case 14: {
            this.removeTask(request);
            break;
        }
        }
    }

    @Override
    public final void onProgress(final DownloadRequest request, final long currentByte, final long totalByte) {
        for (final Handler handler : getInstance().handlers) {
            final Message msg = Message.obtain();
            msg.what = 800000;
            // Computes the percentage in float: 512 of 2048 bytes gives 25. Values above 100 are
            // clamped to 100 for the Handlers.
            int pvalue = (int) ((float) currentByte / totalByte * 100.0f);
            if (pvalue > 100) {
                pvalue = 100;
            }
            msg.arg1 = 200;
            msg.arg2 = pvalue;
            msg.obj = request;
            handler.sendMessage(msg);
        }
        // The request receives the same percentage recomputed without the clamp to 100.
        request.onProgress((int) ((float) currentByte / totalByte * 100.0f));
    }

    /**
     * Refuses when maxTasks tasks are already tracked. Otherwise the worker is started on a new
     * thread.
     */
    public final boolean download(final Context context, final DownloadRequest request) {
        // Counts every tracked entry, so while five are tracked this returns false even for a
        // request that is already present.
        if (this.tasks.size() >= this.maxTasks) {
            return false;
        }
        DownloadWorker worker = this.getWorker(request);
        if (worker == null) {
            worker = new DownloadWorker(context, request, this);
            if (this.tasks != null) {
                if (this.tasks.containsKey(request)) {
                    this.cancelWorker(request);
                }
                this.tasks.put(request, worker);
            }
            // The worker runs on a plain new thread, so the callbacks above run on that thread;
            // each Handler delivers its message on its own thread.
            new Thread(worker).start();
        }
        // An existing worker for the same request is already running and is left as it is.
        return true;
    }
}
