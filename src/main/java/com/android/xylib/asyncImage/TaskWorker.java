/*
 * Runs on a pool thread: marks the task as invoked, drops to background priority, runs
 * doInBackground and posts the result.
 */
package com.android.xylib.asyncImage;

class TaskWorker extends ParamsCallable {
	final BackgroundTask owner;
	
	TaskWorker(BackgroundTask task) {
		this.owner = task;
	}

	@Override
	public Object call() {
		this.owner.taskInvoked.set(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		return this.owner.postResult(this.owner.doInBackground(this.params));
	}
}
