/*
 * Runs one unit of work on a shared two-thread pool and hands the result back as message 1 on a
 * static handler, wrapped with this task. execute or executeOn moves the task from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the params in the worker and submits
 * the future. Each instance can be started only once, and finish runs onPostExecute before marking
 * it FINISHED.
 */
package com.android.xylib.asyncImage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
	private static final LoaderHandler sHandler = new LoaderHandler();
	private static volatile Executor sExecutor;
	private final ParamsCallable worker;
	private final FutureTask future;
	private volatile LoadState status = LoadState.PENDING;
	/**
	 * Set by the worker as soon as call starts; sendResult posts only while it is false, so a
	 * result the worker already posted is not posted twice.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();
	
	public BackgroundTask() {
		// The lazy creation is synchronized, so threads constructing at the same time share one pool.
		synchronized (BackgroundTask.class) {
			if(sExecutor == null) {
				sExecutor = Executors.newFixedThreadPool(2);
			}
		}
		worker = new TaskWorker(this);
		future = new TaskFuture(this, worker);
	}
	
	void sendResult(Object result) {
		if(taskInvoked.get() == false) {
			postResult(result);
		}
	}
	
	Object postResult(Object result) {
		sHandler.obtainMessage(1, new AsyncResult(this, new Object[]{result})).sendToTarget();
		return result;
	}
	
	void finish(Object result) {
		onPostExecute(result);
		status = LoadState.FINISHED;
	}
	
	/**
	 * A null executor leaves the task untouched and returns it; a second start throws, whether the
	 * first run is still going or finished.
	 */
	protected final BackgroundTask executeOn(Executor exec, Object... params) {
		if(exec != null) {
			switch(status) {
			case FINISHED:
				throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
			case RUNNING:
				throw new IllegalStateException("Cannot execute task: the task is already running.");
			case PENDING:
			default:
				status = LoadState.RUNNING;
				onPreExecute();
				this.worker.params = params;
				exec.execute(this.future);
			}
		}
		return this;
	}
	
	protected void onPreExecute() {
		
	}
	
	protected void onPostExecute(Object result) {
		
	}
	
	protected boolean cancel(boolean interrupt) {
		return future.cancel(interrupt);
	}
	
	protected abstract Object doInBackground(Object... params);
	
	protected boolean isCancelled() {
		return future.isCancelled();
	}
	
	protected void onProgressUpdate(Object... values) {
		
	}
	
	protected final BackgroundTask execute(Object... params) {
		return executeOn(sExecutor,params);
	}

}
