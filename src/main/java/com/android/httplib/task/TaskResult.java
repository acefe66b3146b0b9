/*
 * Pairs a task with its arguments to travel inside a handler message.
 */
package com.android.httplib.task;

class TaskResult {

	final AsyncHttpTask task;

	final Object args[];

	TaskResult(AsyncHttpTask task, Object... args) {

		this.task = task;
		this.args = args;
	}
}
