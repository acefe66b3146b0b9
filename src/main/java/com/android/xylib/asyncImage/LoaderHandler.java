/*
 * Unpacks an AsyncResult from each message and dispatches on msg.what: 1 hands the first result
 * element to its owner's finish, 2 passes the whole array to onProgressUpdate.
 */
package com.android.xylib.asyncImage;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler{

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        AsyncResult result=(AsyncResult) msg.obj;
        switch(msg.what){
        // 1: result posted, 2: progress posted
        case 1:
            result.owner.finish(result.result[0]);
            break;
            
        case 2:
            result.owner.onProgressUpdate(result.result);
            break;
        }
    }

}
