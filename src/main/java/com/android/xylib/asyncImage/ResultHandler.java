/*
 * Runs on its Looper's thread; it unpacks a TaskMessage and calls finish with the first data
 * element for what 1, or onProgressUpdate with the whole array for what 2.
 */
package com.android.xylib.asyncImage;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        TaskMessage result = (TaskMessage) msg.obj;
        switch (msg.what) {
        // 1: result posted, 2: progress posted
        case 1:
            result.task.finish(result.data[0]);
            break;

        case 2:
            result.task.onProgressUpdate(result.data);
            break;
        }
    }

}
