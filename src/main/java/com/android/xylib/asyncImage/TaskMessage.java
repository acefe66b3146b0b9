/*
 * Pairs a task with the values sent to its handler in one message.
 */
package com.android.xylib.asyncImage;

class TaskMessage {
    final ProgressTask task;
    final Object data[];
    TaskMessage(ProgressTask task,Object... data){
        this.task=task;
        this.data=data;
    }
}
