/*
 * Callable that a ProgressTask's future runs: it marks the task as invoked, lowers the thread to
 * background priority, runs doInBackground and posts the result.
 */
package com.android.xylib.asyncImage;

import android.os.Process;

class ProgressTaskWorker extends ParameterizedCallable{
    final ProgressTask task;
    ProgressTaskWorker(ProgressTask task){
        this.task=task;
    }
    @Override
    public Object call() {
        // Set first, so the future's done callback does not post a second result.
        this.task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // postResult returns its argument, so the future's get sees the same value that was
        // posted.
        return this.task.postResult(this.task.doInBackground(this.params));
    }
}
