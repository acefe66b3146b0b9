/*
 * Names pool threads "AsyncHttpTask #1", "#2" and so on, counting from 1 for each factory. The
 * atomic counter keeps the numbers distinct when threads are created concurrently. The stored task
 * is not used in naming.
 */
package com.android.httplib.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {

	final AsyncHttpTask task;

	private final AtomicInteger threadNumber;

	TaskThreadFactory(AsyncHttpTask task) {
		super();
		this.task = task;
		threadNumber = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, (new StringBuilder()).append(
				"AsyncHttpTask #")
				.append(threadNumber.getAndIncrement()).toString());
	}
}
