/*
 * Pairs a task with its result values for a handler message.
 */
package com.android.xylib.asyncImage;

class AsyncResult {
	final BackgroundTask owner;
	final Object[] result;
	
	AsyncResult(BackgroundTask owner, Object... result) {
		this.owner = owner;
		this.result = result;
	}
}
