/*
 * Downloads one URL into the loader's cache directory on the ProgressTask pool and reports start,
 * progress and completion to its listeners. The file is first written to a temporary name and then
 * renamed, so the final name appears only for a complete download. Listeners are notified on the
 * handler thread, and after completion the task removes itself from the loader's map. The lock,
 * started and cancelled fields let cancelIfUnused stop a task only before loadInBackground has
 * begun its work.
 */
package com.android.xylib.asyncImage;

import android.text.TextUtils;

import com.android.xylib.util.NetworkUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class DownloadTask extends ProgressTask {
    /**
     * The URL, used both as the map key in the loader and for the cache file name.
     */
    private String key;
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private Set listeners;
    private File directory;
    /**
     * Last progress value reported, passed to listeners that join later through onStart.
     */
    private int progress;
    final AsyncImageLoader loader;
    /**
     * The lock guards cancelled and started, so a cancel and the start of the download cannot
     * interleave.
     */
    private Object lock=new Object();
    private boolean cancelled=false;
    private boolean started=false;

    
    public DownloadTask(AsyncImageLoader loader, String url, File directory) {
        super();
        this.loader=loader;
        this.key = url;
        this.directory = directory;
        this.listeners = new HashSet();
    }

    private boolean ensureDirectory(File f) {
        boolean result = false;
        // Returns false whenever NetworkUtils reports external storage as unusable, even if the
        // directory already exists.
        if (NetworkUtils.isExternalStorageUsable()) {
            if (f.exists()) {
                result = true;
            } else {
                result = f.mkdirs();
            }
        }
        return result;
    }

    private boolean download(String url, File directory) {
        if (TextUtils.isEmpty(url) || directory == null ||!ensureDirectory(directory))
            return false;
        // download into a temporary file, then rename it to the cache file
        File tmpFile=new File(directory,String.valueOf(url.hashCode())+"ing");
        File target=new File(directory,String.valueOf(url.hashCode()));
        // A file that is already cached is reported as 0 then 100 without downloading again.
        if(target.exists()){
            publishProgress(new Integer[]{0});
            publishProgress(new Integer[]{100});
            return true;
        }
        // For URL "a" the temporary file is "97ing" and the target is "97".
        if(!createFile(tmpFile))
            return false;
        if(!BitmapLoader.saveToFile(url, tmpFile, new ProgressForwarder(this))){
            tmpFile.delete();
            return false;
        }
        if(loader.fileHelper.renameFile(tmpFile,target))
            return true;        
        // On a failed rename the partial temporary file is removed, so a retry starts fresh.
        tmpFile.delete();
        return false;
    }

    private boolean createFile(File f) {
        boolean result = false;
        try {
            // An existing file is deleted, not recreated, and the result is that of delete; a
            // missing one is created empty. An exception gives false.
            result = f.exists() ? f.delete() : f.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    protected Boolean loadInBackground(Void... arg) {
        // The check and the setting of started happen under the lock, so cancelIfUnused either
        // stops the task here or sees it as started.
        synchronized(lock){
            // A null result makes notifyFinished return without calling listeners.
            if(cancelled)
                return null;
            this.started=true;
        }
        boolean result=false;
        try {
            result = download(this.key, directory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((Void[]) params);
    }

    public void addListener(LoadListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
            // Called on the caller's thread with the current progress: 0 for a new task, the last
            // value for a task already running.
            listener.onStart(key, progress);
        }
    }
    
    protected void notifyFinished(Boolean result) {
        // When skipped, neither the listeners are told nor the task removed from the loader's map.
        if(this.loader.disabled||result==null)
            return;
        if (this.listeners.size()>0) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                LoadListener listener = (LoadListener) i.next();
                listener.onComplete(this.key, result);
            }
            // Listeners are dropped after one completion callback each.
            listeners.clear();
        }
        this.loader.removeTask(this.key);

    }

    @Override
    protected void onPostExecute(Object result) {
        notifyFinished((Boolean) result);
    }

    protected void notifyProgress(Integer... progress) {
        if(this.loader.disabled)
            return;
        // The value is stored even with no listeners, so a later addListener starts from it.
        this.progress=progress[0];
        if (this.listeners.size()>0) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                LoadListener listener = (LoadListener) i.next();
                listener.onProgress(this.key, this.progress);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        notifyProgress((Integer[]) values);
    }
    
    /**
     * Returns true only when no listeners remain and the download had not started; the caller then
     * drops the map entry.
     */
    public boolean cancelIfUnused(){
        if (this.listeners.size()<=0) {
            // cancel(false) does not interrupt a running download, which keeps going and later
            // removes itself via notifyFinished; it does stop further progress messages.
            this.cancel(false);
            synchronized(lock){
                if(!this.started){
                    this.cancelled=true;
                    return true;
                }
            }
        }
        return false;
    }
    
    public boolean removeListener(LoadListener listener) {
        return this.listeners.remove(listener);
    }
}
