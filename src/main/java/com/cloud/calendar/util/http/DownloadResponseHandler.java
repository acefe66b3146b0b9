/*
 * Receives the skin archive download for one DownloadTask. Once the file is saved, it prepares a
 * fresh folder under the skin directory and starts UnzipThread to extract the archive there. A
 * failure shows a toast, removes the task from TaskRegistry and interrupts the handler. Install
 * results travel back through the task's handler, which InstallHandler processes.
 */
package com.cloud.calendar.util.http;

import com.ta.util.http.FileHttpResponseHandler;

import com.android.xylib.gesture.DebugLog;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.settings.recommand.RecommandField;
import com.cloud.calendar.settings.skin.UnzipThread;
import com.cloud.xycalendarlib.helper.MessageToast;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class DownloadResponseHandler extends FileHttpResponseHandler {
    
    /**
     * Owning task: it supplies the item name, archive path and handler, and it receives
     * extractDir.
     */
    final DownloadTask task;
    
    DownloadResponseHandler(DownloadTask task, String archivePath) {
        super(archivePath);
        this.task = task;
    }
    
    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        DebugLog.debug(DownloadTask.TAG, "onFailure", error);
        MessageToast.show("网络出现错误，" + task.item.get(RecommandField.EName) + "(皮肤)下载失败！");
        TaskRegistry.getInstance().unregister(task);
        setInterrupt(true);
    }

    @Override
    public void onProgress(String rate, String progress) {
        super.onProgress(rate, progress);
        DebugLog.debug(DownloadTask.TAG, "progress = " + progress);
    }

    @Override
    public void onSuccess(byte[] content) {
        super.onSuccess(content);
        DebugLog.debug(DownloadTask.TAG, "onSuccess");
        try {
            Date date = new Date();
            // The pattern gives ten digits of month, day, hour, minute and second with no year, so
            // repeated installs of one skin normally get distinct folders.
            DateFormat format = new SimpleDateFormat("MMddHHmmss");
            String skinDir = StoragePaths.getSkinDir();
            String dir = skinDir + task.item.get(RecommandField.EName) + "_" + format.format(date) + File.separator;
            // The skin name comes from item data. A name that resolves outside the skin directory
            // is reported through onFailure instead of creating a folder.
            if (!isInsideDir(skinDir, dir)) {
                onFailure(new IOException("Invalid skin name"));
                return;
            }
            task.extractDir = dir;
            try {
                File file = new File(task.extractDir);
                if (file.exists()) {
                    file.delete();
                }

                // mkdirs returns false when the folder already exists or cannot be made. Either
                // way control falls through to the -1 message, which InstallHandler treats as a
                // failed install.
                if (file.mkdirs()) {
                    new UnzipThread(task.handler, task.archivePath, task.extractDir).start();
                    return;
                }
            } catch (Exception e) {
                
            }

            task.handler.sendEmptyMessage(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The added separator stops a sibling folder from matching: base /sd/skin gives prefix
            // /sd/skin/, so /sd/skin/Blue_1 passes and /sd/skin2/x fails.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
