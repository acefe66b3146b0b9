/*
 * Runs doInBackground on a shared thread pool and delivers the results through a static Handler.
 * Each task can execute only once, moving from PENDING to RUNNING to FINISHED. The worker posts
 * its result as a message, and the handler then calls finish. finish picks onCancelled or
 * onPostExecute, depending on whether the future was cancelled. Progress values travel the same
 * way and are dropped after cancellation.
 */
package com.android.httplib.task;

import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncHttpTask {

	private static final int CORE_POOL_SIZE = 3;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final int MESSAGE_POST_RESULT = 0x1;

	private static final int MESSAGE_POST_PROGRESS = 0x2;

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that first loads
	 * this class; finish and onProgressUpdate run there.
	 */
	private static final ResultHandler sHandler = new ResultHandler();

	private final WorkerCallable mWorker;

	private final FutureTask mFuture;

	private volatile Status mStatus = Status.PENDING;

	/**
	 * Built lazily by the first constructor and rebuilt after shutdown. Up to 3 tasks run at once
	 * before further ones fill a 10-slot queue. Only when the queue is full are extra threads
	 * started, up to 128, and these end after one idle second. Beyond that, execute throws
	 * RejectedExecutionException.
	 */
	private static volatile Executor sDefaultExecutor;

	/**
	 * Set by the worker as soon as call starts, so postResultIfNotInvoked never delivers a second
	 * result.
	 */
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();

	private static final String LOG_TAG = "AsyncTask";

	public AsyncHttpTask() {
		if (sDefaultExecutor == null) {
			sDefaultExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
					MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
					new LinkedBlockingQueue(10), new TaskThreadFactory(this));
		}
		mWorker = new WorkerTask(this);
		mFuture = new WorkerFutureTask(this, mWorker);
	}

	/**
	 * Runs on the handler's thread; the status becomes FINISHED whether the task completed or was
	 * cancelled.
	 */
	final void finish(Object result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		mStatus = Status.FINISHED;
	}

	private void onCancelled(Object object) {
		onCancelled();
	}

	/**
	 * Wraps the result in a one-element array for TaskResult and returns it unchanged, so it also
	 * becomes the future's value.
	 */
	final Object postResult(Object result) {
		Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
				new TaskResult(this, new Object[] { result }));
		message.sendToTarget();
		return result;
	}

	final void postResultIfNotInvoked(Object result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	/**
	 * Stops the pool and clears it, so the next task constructed creates a fresh executor.
	 */
	protected static void shutdown() {
		if (sDefaultExecutor != null) {
			((ExecutorService) sDefaultExecutor).shutdown();
			sDefaultExecutor = null;
		}
	}

	protected final boolean cancel(boolean mayInterruptIfRunning) {
		return mFuture.cancel(mayInterruptIfRunning);
	}

	protected abstract Object doInBackground(Object... params);

	protected final AsyncHttpTask execute(Object... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}

	protected final AsyncHttpTask executeOnExecutor(Executor exec,
			Object... params) {
		// A null executor is a silent no-op: the status stays PENDING and onPreExecute is not
		// called.
		if (exec == null)
			return this;

		if (mStatus != Status.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed "
								+ "(a task can be executed only once)");
			default:
				break;
			}
		}
		// Order matters: the status is marked RUNNING before the hooks run. onPreExecute runs on
		// the calling thread, and params are set before the future is submitted, so the worker
		// sees them.
		mStatus = Status.RUNNING;
		onPreExecute();
		mWorker.params = params;
		exec.execute(mFuture);
		return this;
	}

	protected final Status getStatus() {
		return mStatus;
	}

	protected final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	/**
	 * Runs after {@link #cancel(boolean)} once
	 * {@link #doInBackground(Object[])} has finished, in place of
	 * {@link #onPostExecute(Object)}.
	 * 
	 * @see #cancel(boolean)
	 * @see #isCancelled()
	 */
	protected void onCancelled() {
	}

	protected void onPostExecute(Object result) {
	}

	protected void onPreExecute() {
	}

	protected void onProgressUpdate(Object... values) {
	}

	/**
	 * Progress posted after cancel is discarded.
	 */
	protected final void publishProgress(Object... values) {
		if (!isCancelled()) {
			sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
					new TaskResult(this, values)).sendToTarget();
		}
	}

	public enum Status {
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
}
