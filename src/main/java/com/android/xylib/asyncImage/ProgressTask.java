/*
 * Runs doInBackground on a shared pool and delivers progress and the result as messages to a
 * static ResultHandler. execute sets RUNNING, calls onPreExecute, stores the arguments in the
 * worker and submits the future. The worker runs doInBackground and posts the result; the handler
 * then calls finish, which runs onPostExecute and sets FINISHED. Each task can be executed once.
 */
package com.android.xylib.asyncImage;

import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract  class ProgressTask {
    /**
     * Created when the class is initialized with Handler's no-argument constructor, so it binds to
     * the Looper of the thread that first loads ProgressTask.
     */
    private static final ResultHandler sHandler = new ResultHandler();

    /**
     * One pool of three threads, created by the first constructor call and shared by every task;
     * further tasks wait in its queue.
     */
    private static volatile Executor sExecutor;
    

    private final ParameterizedCallable worker;
    private final FutureTask future;
    /**
     * Volatile, so the pool thread and the handler thread see each other's writes to it.
     */
    private volatile LoadState status = LoadState.PENDING;
    
    /**
     * Set by ProgressTaskWorker before doInBackground runs, so ProgressTaskFuture.done does not
     * post the result a second time.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    public ProgressTask() {
        // The check and the assignment are synchronized, so tasks built at the same moment on
        // different threads share one pool.
        synchronized (ProgressTask.class) {
            if (sExecutor == null) {
                sExecutor = Executors.newFixedThreadPool(3);
            }
        }
        worker = new ProgressTaskWorker(this);
        future = new ProgressTaskFuture(this, worker);
    }

    /**
     * A result is posted only while the taskInvoked flag is false.
     */
    void postResultIfNotInvoked(Object result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Message what 1 carries the result; the handler thread later calls finish with it.
     */
    Object postResult(Object result) {
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(1,
                new TaskMessage(this, result));
        message.sendToTarget();
        return result;
    }

    void finish(Object result) {
        onPostExecute(result);
        // FINISHED is set after onPostExecute returns, so during that callback status still reads
        // RUNNING.
        status = LoadState.FINISHED;
    }

    protected void onPreExecute() {

    }

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    

    protected void onProgressUpdate(Object... values) {

    }
    protected final ProgressTask execute(Object... args) {
        return executeOnExecutor(sExecutor, args);
    }
    protected final ProgressTask executeOnExecutor(Executor exec,
            Object... args) {
        // A null executor returns without running anything and leaves the status PENDING.
        if (exec == null) {
            return this;
        }
        if (status != LoadState.PENDING) {
            switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
            default:
            }
        }

        // Set before submitting, so a second execute call throws instead of queueing the task
        // again.
        status = LoadState.RUNNING;

        onPreExecute();

        // The arguments are stored before the future is submitted, so the worker sees them when
        // call runs.
        worker.params = args;
        exec.execute(future);

        return this;
    }
    protected final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    protected final boolean isCancelled() {
        return future.isCancelled();
    }
    protected final void publishProgress(Object... values) {
        // After a cancel, progress values are dropped instead of posted.
        if (!isCancelled()) {
            sHandler.obtainMessage(2, new TaskMessage(this, values))
                    .sendToTarget();
        }
    }
}
