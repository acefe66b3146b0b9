/*
 * Callbacks a DownloadTask makes for one URL: on joining, on each progress update and once on
 * completion.
 */
package com.android.xylib.asyncImage;

public interface LoadListener {
    public void onComplete(String url, boolean success);
    public void onProgress(String url, int progress);
    public void onStart(String url, int progress);
}
