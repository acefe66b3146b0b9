package com.android.httplib.task;

/**
 * Moves one way only: PENDING, then RUNNING, then FINISHED.
 */
public enum AsyncHttpTask$Status {
	/**
	 * Indicates that the task has not been executed yet.
	 */
	PENDING,
	/**
	 * Indicates that the task is running.
	 */
	RUNNING,
	/**
	 * Indicates that {@link AsyncHttpTask#onPostExecute}
	 * has finished.
	 */
	FINISHED
}
