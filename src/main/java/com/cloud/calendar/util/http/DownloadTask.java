/*
 * Starts one skin archive download as soon as it is constructed. It holds the state its handlers
 * share: the item, archive path, extract folder, the install handler and the response handler.
 */
package com.cloud.calendar.util.http;

import android.os.Handler;

import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.recommand.RecommandField;
import com.cloud.calendar.settings.recommand.RecommandItem;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.FileHttpResponseHandler;

public class DownloadTask {
    
    static final String TAG = DownloadTask.class.getSimpleName();

    private String url;

    String extractDir = "";

    SettingsActivity activity;

    RecommandItem item;

    String archivePath;

    /**
     * InstallHandler is created in the constructor, so the constructor must run on a thread with a
     * Looper, and install results arrive on that thread.
     */
    Handler handler;
    
    FileHttpResponseHandler downloadHandler;
    
    public DownloadTask(SettingsActivity activity, RecommandItem item) {
        this.activity = activity;
        this.item = item;

        url = UrlBuilder.getSkinXysUrl(item.get(RecommandField.EUrl));
        archivePath = StoragePaths.getRecSkinTmpPath(item.get(RecommandField.EName));
        handler = new InstallHandler(this);
        
        downloadHandler = new DownloadResponseHandler(this, archivePath);
        AsyncHttpClient client = new AsyncHttpClient();
        client.download(url, downloadHandler);
    }
    
    public void cancel()
    {
        // This only interrupts the response handler. It does not remove the task from
        // TaskRegistry.
        downloadHandler.setInterrupt(true);
    }

}
