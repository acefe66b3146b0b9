/*
 * Tracks one DownloadTask per URL, so concurrent requests for the same URL share a single download
 * into the cache directory. loadImage either starts a new task or adds a listener to the running
 * one, and removeListener detaches a listener and drops the task once it is cancelled before
 * starting. Each cache file is named by the decimal hash code of its URL: for "a" (hash 97) the
 * file is cacheDir/97, the same name DownloadTask writes and CacheFileHelper checks.
 */
package com.android.xylib.asyncImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
    private File cacheDir;
    /**
     * Maps URL to its DownloadTask; entries are removed by DownloadTask.notifyFinished after
     * completion or by removeListener after a cancel.
     */
    private Map tasks;

    /**
     * While set, loadImage and removeListener return false and DownloadTask skips its progress and
     * completion callbacks.
     */
    boolean disabled;
    CacheFileHelper fileHelper;
    
    /**
     * @param cacheDir 缓存目录
     */
    public AsyncImageLoader(File cacheDir){
        this.cacheDir=cacheDir;
        fileHelper = new CacheFileHelper(this);
        tasks = new HashMap();
    }
    
    
    
    final void removeTask(String url){
        this.tasks.remove(url);
    }
    
    /**
     * @param cacheDir 缓存目录
     */
    public void setCacheDir(File cacheDir) {
        // Only tasks created afterwards use the new directory; a running DownloadTask keeps the
        // File it was built with.
        this.cacheDir = cacheDir;
    }
    
    public boolean isCached(String url) {
        return fileHelper.isCached(url, this.cacheDir);
    }
    
    /**
     * @param url 资源的url
     * @param listener 监听器
     * @return 返回是否处理了这个url
     */
    public boolean loadImage(String url, LoadListener listener){
        // A disabled loader does not take the URL, and the caller gets false.
        if(this.disabled){
            return false;
        }
        DownloadTask task=(DownloadTask) tasks.get(url);
        if(task==null){
            task=new DownloadTask(this, url, cacheDir);
            // The listener is added before execute, so it receives onStart with progress 0 and is
            // in the set before any progress message is handled.
            task.addListener(listener);
            task.execute(new Void[0]);
            tasks.put(url, task);
            
        }else{
            // A second request for a running URL joins the existing task; its listener gets
            // onStart with the last reported progress.
            task.addListener(listener);
        }
        return true;
    }
    
    
    
    public File getCacheFile(String url){
        return (url==null||this.cacheDir==null)?null:new File(this.cacheDir,String.valueOf(url.hashCode()));
    }
    
    public boolean removeListener(String url, LoadListener listener){
        if(this.disabled||url==null||listener==null){
            return false;
        }
        DownloadTask task=(DownloadTask) tasks.get(url);
        if(task==null){
            return false;
        }
        // Dropping the last listener cancels the task; the map entry is removed only when the
        // download had not started yet.
        boolean result=task.removeListener(listener);
        if(task.cancelIfUnused())
            removeTask(url);
        
        return result;
    }
    
    

}
