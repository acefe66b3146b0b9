/*
 * Adapts a ProgressListener callback into the DownloadTask's publishProgress, so download progress
 * reaches the task's listeners.
 */
package com.android.xylib.asyncImage;

class ProgressForwarder implements ProgressListener{
    final DownloadTask task;
    ProgressForwarder(DownloadTask task){
        this.task=task;
    }
    @Override
    public void onProgress(int progress) {
        this.task.publishProgress(new Integer[]{progress});
    }

}
