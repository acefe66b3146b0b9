/*
 * Receives install results for one DownloadTask on the thread that created the task. A what of -1
 * means failure, 1 means success, and other values are ignored. Both paths interrupt the response
 * handler, show a toast and remove the task from TaskRegistry.
 */
package com.cloud.calendar.util.http;

import android.os.Handler;
import android.os.Message;

import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.settings.recommand.RecommandField;
import com.cloud.xycalendarlib.helper.MessageToast;

class InstallHandler extends Handler {
    
    final DownloadTask task;
    
    InstallHandler(DownloadTask task) {
        this.task = task;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                task.downloadHandler.setInterrupt(true);
                
                MessageToast.show(task.item.get(RecommandField.EName) + "(皮肤)安装失败！");
                TaskRegistry.getInstance().unregister(task);
                
                try {
                    // On failure, both the downloaded archive and the partly extracted folder are
                    // removed, and errors are ignored.
                    StoragePaths.deleteRecursively(task.archivePath);
                    StoragePaths.deleteRecursively(task.extractDir);
                } catch (Exception e) {

                }
                break;
            case 1:
                task.downloadHandler.setInterrupt(true);
                task.activity.refreshSkinView();
                
                MessageToast.show(task.item.get(RecommandField.EName) + "(皮肤)安装完成！");
                TaskRegistry.getInstance().unregister(task);
                
                // On success only the archive is deleted. The extracted folder stays as the
                // installed skin, and the settings screen has already been told to refresh.
                try {
                    StoragePaths.deleteRecursively(task.archivePath);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    };
    
}
