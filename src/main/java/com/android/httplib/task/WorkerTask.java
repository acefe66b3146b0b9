/*
 * The background body of a task. It marks the task invoked, lowers the thread priority, runs
 * doInBackground and posts the result to the handler.
 */
package com.android.httplib.task;

import android.os.Process;

class WorkerTask extends WorkerCallable {

	final AsyncHttpTask task;

	WorkerTask(AsyncHttpTask task) {
		super();
		this.task = task;
	}

	@Override
	public Object call() {
		// Set first, so a later postResultIfNotInvoked will not post a second result.
		task.mTaskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.doInBackground(super.params));
	}
}
