/*
 * Handles completion of a ProgressTask's future on the pool thread. A normal result is posted only
 * if the worker never ran; a cancellation is ignored, so a task cancelled before starting never
 * reaches onPostExecute.
 */
package com.android.xylib.asyncImage;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class ProgressTaskFuture extends FutureTask{
    final ProgressTask task;
    ProgressTaskFuture(ProgressTask task,Callable callable){
        super(callable);
        this.task=task;
    }
    @Override
    protected void done() {
        
        try {
            Object result = get();
            this.task.postResultIfNotInvoked(result);

        } catch (InterruptedException e) {
            Log.w("ImageRemoteTask", e);
        } catch (ExecutionException e) {
            // The exception from doInBackground is rethrown unchecked from done, on the pool
            // thread that completed the future.
            throw new RuntimeException(
                    "An error occured while executing doInBackground()", e
                            .getCause());

        } catch (CancellationException e) {
        } catch (Throwable t) {
            throw new RuntimeException(
                    "An error occured while executing doInBackground()", t);
        }
    }
}
