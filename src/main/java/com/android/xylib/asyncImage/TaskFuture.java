/*
 * Future wrapping a task's worker that, on completion, reads the result and passes it to the task,
 * ignoring cancellation.
 */
package com.android.xylib.asyncImage;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
	final BackgroundTask owner;
	
	TaskFuture(BackgroundTask owner, Callable callable) {
		super(callable);
		this.owner = owner;
	}
	
	@Override
	protected void done() {
		
		// A failure inside doInBackground surfaces as ExecutionException and is rethrown with its
		// cause; an interrupted wait is only logged.
		try {
			Object result = get();
			owner.sendResult(result);
		} catch (InterruptedException e) {
			Log.w("ImageLocalTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()",e.getCause());
		} catch (CancellationException e) {
		} catch (Throwable t) {
			throw new RuntimeException("An error occured while executing doInBackground()", t);
		}
		
	}
}
