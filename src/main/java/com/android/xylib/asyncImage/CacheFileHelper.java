/*
 * Wraps file renames and cache-existence checks for one loader behind a private lock, so a check
 * and a rename never run at the same time within that loader.
 */
package com.android.xylib.asyncImage;

import android.text.TextUtils;

import java.io.File;

class CacheFileHelper {
    private Object lock;
    final AsyncImageLoader loader;
    CacheFileHelper(AsyncImageLoader loader){
        this.loader=loader;
        lock=new Object();
    }
    public boolean renameFile(File source, File target) {
        if (source == null || target == null)
            return false;
        boolean result = false;
        synchronized(lock){
            result = source.renameTo(target.getAbsoluteFile());
        }
        return result;
    }
    public boolean isCached(String url, File directory) {
        // An empty URL or a null directory counts as not cached.
        if (TextUtils.isEmpty(url) || directory == null)
            return false;
        boolean result = false;
        synchronized(lock){
            result = new File(directory, String.valueOf(url.hashCode())).exists();
        }
        return result;
    }
}
